/*
 * Tests the menu screens reached from home: the game mode buttons, the levels mode buttons, the
 * credits and how-to-play texts, the sound choices of the options screen, and clearing saved
 * progress. Each test launches home and follows the screens with next(), so a stored value is
 * checked right after the click that sets it.
 */
package ty.tyteam87.slidingpicutrepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ty.tyteam87.slidingpicutrepuzzle.activity.PPContact;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPGameLevels;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPGameMode;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPHome;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPHowToPlay;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPLevelMode;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPOptions;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPPlayGame;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.list.TYTLibMediaList;
import tyttoot.tytlib.model.TYTLibMediaModel.TYTLIB_MEDIA_TYPE;

public class MenuScreensTest extends ScreenTestBase {

    @Test
    public void everyGameModeButtonStoresItsModeAndPlays() {
        PPHome home = launch();
        home.findViewById(R.id.pp_button_play).performClick();
        PPGameMode gameMode = next(home, PPGameMode.class).get();
        int[] buttons = {R.id.pp_button_easy_mode, R.id.pp_button_normal_mode, R.id.pp_button_hard_mode,
                R.id.pp_button_expert_mode};

        for (int i = 0; i < buttons.length; i++) {
            gameMode.findViewById(buttons[i]).performClick();
            // Easy to expert store game modes 3 to 6, the side lengths of the table the play
            // screen lays out.
            assertEquals(3 + i, TYTUtils.getGameMode(gameMode));
            // Each button must also start the play screen.
            next(gameMode, PPPlayGame.class);
        }
    }

    @Test
    public void levelsModeIsStoredForTheCurrentGameModeAndOpensTheTable() {
        PPHome home = launch();
        // Mode 5 is set first, so the levels mode stored for 5 can be told apart from the one for
        // mode 3.
        TYTUtils.setGameMode(home, 5);
        home.findViewById(R.id.pp_button_levels).performClick();
        PPLevelMode levelMode = next(home, PPLevelMode.class).get();
        int[] buttons = {R.id.pp_button_levels_beginner, R.id.pp_button_levels_bonus,
                R.id.pp_button_levels_challenge};

        for (int i = 0; i < buttons.length; i++) {
            levelMode.findViewById(buttons[i]).performClick();
            assertEquals(i, TYTUtils.getLevelsMode(levelMode, 5));
            // Mode 3 keeps levels mode 0 throughout, which shows the choice is stored per game
            // mode.
            assertEquals(0, TYTUtils.getLevelsMode(levelMode, 3));
            next(levelMode, PPGameLevels.class);
        }
    }

    private PPOptions openOptions() {
        PPHome home = launch();
        home.findViewById(R.id.pp_button_options).performClick();
        return next(home, PPOptions.class).get();
    }

    @Test
    public void creditsAndHowToPlayShowTheirText() {
        PPOptions options = openOptions();

        options.findViewById(R.id.pp_button_options_credits).performClick();
        PPContact credits = next(options, PPContact.class).get();
        assertTrue(((TextView) credits.findViewById(R.id.pp_string_context)).getText().toString()
                .contains("Sliding Picture Puzzle"));

        options.findViewById(R.id.pp_button_options_how_to_play).performClick();
        PPHowToPlay help = next(options, PPHowToPlay.class).get();
        assertTrue(((TextView) help.findViewById(R.id.pp_string_help)).getText().toString().contains("Tap a tile"));
    }

    @Test
    public void soundChoicesSetBothSwitchesAndTheMusic() {
        PPOptions options = openOptions();
        // Each row gives the action and background switch for one of the four sound dialog items,
        // by item index.
        boolean[][] switches = {{true, false}, {false, true}, {true, true}, {false, false}};
        // The indicator is selected when either switch is on, so only the all-off item clears it.
        boolean[] indicator = {true, true, true, false};

        for (int which = 0; which < switches.length; which++) {
            options.findViewById(R.id.pp_button_options_sound).performClick();
            assertEquals(4, shadowOf(dialog()).getItems().length);
            chooseItem(which);

            assertEquals(switches[which][0], TYTLibMediaList.getSoundStatus(options, TYTLIB_MEDIA_TYPE.ACTION));
            assertEquals(switches[which][1], TYTLibMediaList.getSoundStatus(options, TYTLIB_MEDIA_TYPE.BACKGROUND));
            // After each choice, the music plays exactly when the background switch is on.
            assertEquals(switches[which][1], player(R.raw.ty_raw_background).isPlaying());
            assertEquals(indicator[which], options.findViewById(R.id.pp_sound_option).isSelected());
        }
    }

    @Test
    public void clearDataAsksAndOnlyYesWipesProgress() {
        PPOptions options = openOptions();
        // Nine unlocked levels are the progress that a clear should remove.
        TYTUtils.setUnlockGameLevels(options, 3, 0, 9);

        options.findViewById(R.id.pp_button_options_cleardata).performClick();
        clickButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(9, TYTUtils.getUnlockGameLevels(options, 3, 0));

        options.findViewById(R.id.pp_button_options_cleardata).performClick();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        // Yes brings the unlock back to 3, shows the success toast, leaves the action sound on and
        // stays on the options screen.
        assertEquals(3, TYTUtils.getUnlockGameLevels(options, 3, 0));
        assertEquals(app.getString(R.string.toast_resetdata_success_message), ShadowToast.getTextOfLatestToast());
        assertTrue(TYTLibMediaList.getSoundStatus(options, TYTLIB_MEDIA_TYPE.ACTION));
        assertFalse(options.isFinishing());
    }
}
