/*
 * Checks how the app starts: the launcher activity opens home and loops the background music, back
 * on home closes both screens once the launcher resumes, and the click sound follows the action
 * switch.
 */
package ty.tyteam87.slidingpicutrepuzzle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ty.tyteam87.slidingpicutrepuzzle.activity.PPHome;
import ty.tyteam87.slidingpicutrepuzzle.activity.TYTMediaActivity;

import tyttoot.tytlib.list.TYTLibMediaList;
import tyttoot.tytlib.model.TYTLibMediaModel.TYTLIB_MEDIA_TYPE;

public class AppStartTest extends ScreenTestBase {

    @Test
    public void launcherOpensHomeAndPlaysTheMusic() {
        PPHome home = launch();

        assertTrue(launcher.get() instanceof TYTMediaActivity);
        assertTrue(home.findViewById(R.id.pp_button_play).isShown());
        assertTrue(player(R.raw.ty_raw_background).isPlaying());
        assertTrue(player(R.raw.ty_raw_background).isLooping());
    }

    @Test
    public void backOnHomeClosesTheApp() {
        PPHome home = launch();

        home.onBackPressed();
        // The launcher checks its destroy flag in onResume, so it has to pause and resume before
        // it can finish.
        launcher.pause().resume();

        assertTrue(home.isFinishing());
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void clicksPlayTheClickSoundOnlyWhileActionSoundIsOn() {
        PPHome home = launch();
        home.findViewById(R.id.pp_button_options).performClick();
        idle();
        assertTrue(player(R.raw.ty_raw_click).isPlaying());
        // Stopped so that the next check sees only a new start, not the earlier playback.
        player(R.raw.ty_raw_click).stop();

        TYTLibMediaList.setSoundStatus(home, TYTLIB_MEDIA_TYPE.ACTION, false);
        home.findViewById(R.id.pp_button_options).performClick();
        idle();
        assertFalse(player(R.raw.ty_raw_click).isPlaying());
    }
}
