package ty.tyteam87.slidingpicutrepuzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import ty.tyteam87.slidingpicutrepuzzle.activity.PPHome;

/**
 * Walks the app as a user does: from the manifest's launcher, then each screen that the last one
 * started. Every sound resource plays, and each player made is kept in {@link #players}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final List<MediaPlayer> players = new ArrayList<>();
    protected ActivityController<? extends Activity> launcher;
    protected ActivityController<PPHome> home;

    @Before
    public void givePlayersMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that {@code from} started last, opened. */
    protected <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Starts the app from its launcher icon and returns the home screen it opens. */
    protected PPHome launch() {
        launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        home = next(launcher.get(), PPHome.class);
        return home.get();
    }

    /** The player made for a raw sound, or null when that sound never played. */
    protected MediaPlayer player(int rawId) {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getSourceResId() == rawId) {
                return player;
            }
        }
        return null;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected void chooseItem(int which) {
        shadowOf(dialog()).clickOnItem(which);
        idle();
    }

    protected void clickButton(int whichButton) {
        dialog().getButton(whichButton).performClick();
        idle();
    }
}
