/*
 * Tests the level table of the bonus set on the 3 x 3 game. A tap on a cell stores that level and
 * plays it, unlocked cells show their number and star background, and locked ones show a question
 * mark and ignore clicks. The page arrows hide at the two ends. openBonusTable reaches the table
 * through home and the levels-mode screen, so each test runs with the modes those screens store.
 */
package ty.tyteam87.slidingpicutrepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;

import ty.tyteam87.slidingpicutrepuzzle.activity.PPGameLevels;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPHome;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPLevelMode;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPPlayGame;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

public class LevelsTableTest extends ScreenTestBase {

    private PPGameLevels openBonusTable() {
        PPHome home = launch();
        home.findViewById(R.id.pp_button_levels).performClick();
        PPLevelMode levelMode = next(home, PPLevelMode.class).get();
        levelMode.findViewById(R.id.pp_button_levels_bonus).performClick();
        return next(levelMode, PPGameLevels.class).get();
    }

    private Button cell(PPGameLevels levels, int index) {
        // The cells are the children of pp_game_level in page order, index 0 being the first level
        // on the page.
        return (Button) ((RelativeLayout) levels.findViewById(R.id.pp_game_level)).getChildAt(index);
    }

    @Test
    public void tapOnALevelNumberPlaysThatLevel() {
        PPGameLevels levels = openBonusTable();

        cell(levels, 1).performClick();

        // Cell index 1 holds level 2, and bonus is levels mode 1 of game mode 3.
        assertEquals(2, TYTUtils.getGameLevels(levels, 3, 1));
        PPPlayGame play = next(levels, PPPlayGame.class).get();
        assertEquals("2", ((TextView) play.findViewById(R.id.pp_level_view)).getText().toString());
    }

    @Test
    public void unlockedLevelsShowNumberAndStarsLockedOnesAQuestionMark() {
        TYTUtils.setUnlockGameLevels(app, 3, 1, 18);
        // Level 2 gets three stars, while level 1 has none stored.
        TYTUtils.setGameLevelsStar(app, 3, 1, 2, 3);
        PPGameLevels levels = openBonusTable();

        // 16 cells per page, so the next page starts at level 17, and the unlocked level 18 is its
        // second cell.
        assertEquals(16, ((RelativeLayout) levels.findViewById(R.id.pp_game_level)).getChildCount());
        assertEquals("1", cell(levels, 0).getText().toString());
        assertEquals(R.drawable.pp_selecter_btn_levels_3_star,
                shadowOf(cell(levels, 1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.pp_selecter_btn_levels,
                shadowOf(cell(levels, 0).getBackground()).getCreatedFromResId());

        levels.findViewById(R.id.pp_button_levels_next).performClick();
        assertEquals("17", cell(levels, 0).getText().toString());
        assertEquals("18", cell(levels, 1).getText().toString());
        // Level 19 lies past the unlock of 18.
        assertEquals("?", cell(levels, 2).getText().toString());
        assertFalse(cell(levels, 2).isClickable());
    }

    @Test
    public void arrowsAreHiddenAtTheFirstAndLastPage() {
        PPGameLevels levels = openBonusTable();
        View pre = levels.findViewById(R.id.pp_button_levels_pre);
        View next = levels.findViewById(R.id.pp_button_levels_next);
        assertEquals(View.GONE, pre.getVisibility());

        // 24 clicks move from page 1 to page 25, the last page; the pre arrow shows on every page
        // after the first.
        for (int page = 1; page < 25; page++) {
            next.performClick();
            assertEquals(View.VISIBLE, pre.getVisibility());
        }
        assertEquals(View.GONE, next.getVisibility());
        // An extra click on the last page, then one pre click, brings the next arrow back.
        next.performClick();
        pre.performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        // The title stays the bonus one while paging.
        assertEquals(R.drawable.ic_title_levels_bonus, shadowOf(
                ((ImageView) levels.findViewById(R.id.pp_levels_title)).getDrawable()).getCreatedFromResId());
    }
}
