/*
 * Plays the 3 x 3 easy game through its screens, sending touch events to the tile views. The
 * breadth-first solver in solution() finds the shortest tap list from the tiles as shown. solve()
 * pads that list with back-and-forth slides to reach a chosen move count, so the star thresholds,
 * the stored best moves and the unlocks can be checked exactly. Further tests cover reset, share,
 * the sound button, the level menu, the tile numbers, the home button, the volume keys and a level
 * with no data.
 */
package ty.tyteam87.slidingpicutrepuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import ty.tyteam87.slidingpicutrepuzzle.activity.PPGameLevels;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPGameMode;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPHome;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPLevelMode;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPPlayGame;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.list.TYTLibMediaList;
import tyttoot.tytlib.model.TYTLibMediaModel.TYTLIB_MEDIA_TYPE;

public class PlayGameTest extends ScreenTestBase {

    /**
     * Kept so the home test can pause and resume the mode screen and see it finish.
     */
    private ActivityController<PPGameMode> gameMode;

    /** Home, Play, Easy: beginner's current level on a 3 x 3 table. */
    private PPPlayGame playEasy() {
        PPHome home = launch();
        home.findViewById(R.id.pp_button_play).performClick();
        gameMode = next(home, PPGameMode.class);
        gameMode.get().findViewById(R.id.pp_button_easy_mode).performClick();
        return next(gameMode.get(), PPPlayGame.class).get();
    }

    private RelativeLayout table(PPPlayGame play) {
        // The table view holds one child, the layout of the model, whose children are nine tiles
        // followed by nine number views.
        return (RelativeLayout) ((RelativeLayout) play.findViewById(R.id.pp_game_table)).getChildAt(0);
    }

    private int[] pieces(PPPlayGame play) {
        int[] pieces = new int[9];
        for (int i = 0; i < 9; i++) {
            // Each tile's tag is read as the piece it shows; solution() treats 0 to 8 in order as
            // solved.
            pieces[i] = (Integer) table(play).getChildAt(i).getTag();
        }
        return pieces;
    }

    private int holder(PPPlayGame play) {
        for (int i = 0; ; i++) {
            // The gap is the invisible view among the tiles; the loop stops at the first one it
            // meets.
            if (table(play).getChildAt(i).getVisibility() == View.INVISIBLE) {
                return i;
            }
        }
    }

    private void tap(PPPlayGame play, int cell) {
        // A bare ACTION_DOWN is the only action onTouch reacts to, and idle() lets the sound
        // broadcast run.
        table(play).getChildAt(cell).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
    }

    private String moves(PPPlayGame play) {
        return ((TextView) play.findViewById(R.id.pp_text_game_levels_move)).getText().toString();
    }

    /**
     * Cells beside a cell on the 3 x 3 grid, in the order up, down, left, right; e.g. 4 -> 1, 7,
     * 3, 5 and 0 -> 3, 1.
     */
    private static List<Integer> neighbours(int cell) {
        List<Integer> cells = new ArrayList<>();
        if (cell >= 3) cells.add(cell - 3);
        if (cell < 6) cells.add(cell + 3);
        if (cell % 3 > 0) cells.add(cell - 1);
        if (cell % 3 < 2) cells.add(cell + 1);
        return cells;
    }

    /** The fewest taps that solve the table, found breadth first. */
    private List<Integer> solution(PPPlayGame play) {
        Map<String, List<Integer>> seen = new HashMap<>();
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        // A state is the nine pieces plus the gap cell at index 9, and its Arrays.toString form is
        // the key in seen.
        int[] start = Arrays.copyOf(pieces(play), 10);
        start[9] = holder(play);
        // seen maps each state to the taps that first reached it, and breadth-first order makes
        // that path a shortest one.
        seen.put(Arrays.toString(start), new ArrayList<>());
        queue.add(start);
        while (true) {
            int[] state = queue.poll();
            List<Integer> path = seen.get(Arrays.toString(state));
            if (Arrays.equals(Arrays.copyOf(state, 9), new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8})) {
                return path;
            }
            for (int cell : neighbours(state[9])) {
                int[] after = state.clone();
                // Tapping a cell beside the gap moves its piece into the gap, so the two entries
                // swap and the gap moves to the tapped cell.
                after[state[9]] = state[cell];
                after[cell] = state[state[9]];
                after[9] = cell;
                // putIfAbsent returns null only for a new state, which then gets a copy of the
                // parent path plus this tap and joins the queue.
                if (seen.putIfAbsent(Arrays.toString(after), new ArrayList<>(path)) == null) {
                    seen.get(Arrays.toString(after)).add(cell);
                    queue.add(after);
                }
            }
        }
    }

    /** Solves the table, first sliding one tile back and forth {@code detours} times. */
    private void solve(PPPlayGame play, int detours) {
        for (int i = 0; i < detours; i++) {
            // Each detour slides the first neighbour into the gap and back, which adds two moves
            // and leaves the board unchanged.
            int from = holder(play);
            tap(play, neighbours(from).get(0));
            tap(play, from);
        }
        // solution() runs after the detours, on the same board it started from.
        for (int cell : solution(play)) {
            tap(play, cell);
        }
    }

    private float dialogStars() {
        return ((RatingBar) dialog().findViewById(R.id.pp_rate_section_dialog)).getRating();
    }

    @Test
    public void tapsBesideTheGapSlideAndCountOthersDoNothing() {
        PPPlayGame play = playEasy();
        assertEquals(9, pieces(play).length);
        // 18 children: nine tiles and nine number views.
        assertEquals(18, table(play).getChildCount());
        assertTrue(player(R.raw.ty_raw_start_startgame).isPlaying());
        int gap = holder(play);
        int[] before = pieces(play);

        int far = gap == 0 ? 8 : 0;
        tap(play, far);
        assertArrayEquals(before, pieces(play));
        assertEquals(app.getString(R.string.pp_text_game_levels_move, 0), moves(play));
        assertTrue(player(R.raw.ty_raw_touch_wrong).isPlaying());
        // No touch player exists yet, since the wrong tap created only the wrong-touch one.
        assertNull(player(R.raw.ty_raw_touch));

        int tile = neighbours(gap).get(0);
        tap(play, tile);
        assertEquals(before[tile], pieces(play)[gap]);
        assertEquals(tile, holder(play));
        assertEquals(app.getString(R.string.pp_text_game_levels_move, 1), moves(play));
        assertTrue(player(R.raw.ty_raw_touch).isPlaying());
        // The tapped cell now holds the gap, so tapping it again is no move.
        tap(play, tile);
        assertEquals(app.getString(R.string.pp_text_game_levels_move, 1), moves(play));
    }

    @Test
    public void solvingALevelScoresUnlocksAndOffersNextOrTryAgain() {
        // Level 3 is stored as the current level, so solving it unlocks level 4.
        TYTUtils.setGameLevels(app, 3, 0, 3);
        PPPlayGame play = playEasy();
        int[] start = pieces(play);
        List<Integer> taps = solution(play);

        solve(play, 0);
        assertTrue(player(R.raw.ty_raw_game_completed).isPlaying());
        assertEquals(app.getString(R.string.dialog_ratingbar_title), shadowOf(dialog()).getTitle());
        // A shortest solve stays inside every threshold, so it earns three stars.
        assertEquals(3f, dialogStars(), 0);
        assertEquals(3, TYTUtils.getGameLevelsStar(app, 3, 0, 3));
        // Each tap counted one move, so the best moves equal the solver's path length.
        assertEquals(taps.size(), TYTUtils.getGameLevelsMove(app, 3, 0, 3));
        assertEquals(4, TYTUtils.getUnlockGameLevels(app, 3, 0));

        clickButton(DialogInterface.BUTTON_NEGATIVE);
        // Try again restores the start pieces and the move count.
        assertArrayEquals(start, pieces(play));
        assertEquals(app.getString(R.string.pp_text_game_levels_move, 0), moves(play));

        solve(play, 0);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("4", ((TextView) play.findViewById(R.id.pp_level_view)).getText().toString());
        assertEquals(4, TYTUtils.getGameLevels(app, 3, 0));

        play.findViewById(R.id.pp_level_view).performClick();
        // Item 2 opens the level table, where cell index 2 is level 3 with its three stars and
        // index 3 shows the newly unlocked level 4.
        chooseItem(2);
        PPGameLevels levels = next(play, PPGameLevels.class).get();
        RelativeLayout cells = (RelativeLayout) levels.findViewById(R.id.pp_game_level);
        assertEquals(R.drawable.pp_selecter_btn_levels_3_star,
                shadowOf(cells.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals("4", ((TextView) cells.getChildAt(3)).getText().toString());
    }

    @Test
    public void starsFollowMovesAgainstWeightAndOnlyTheBestIsKept() {
        PPPlayGame play = playEasy();
        // Taken as this level's weight, on which the detour counts below are built.
        int weight = 4;
        int shortest = solution(play).size();
        // moves = shortest + 2 * detours: past weight + 15 gives one star, past weight + 4 two
        int oneStar = (weight + 16 - shortest + 1) / 2;
        // Likewise past weight + 4, e.g. with shortest 4: (4 + 5 - 4 + 1) / 2 = 3 detours, 10
        // moves.
        int twoStars = (weight + 5 - shortest + 1) / 2;

        solve(play, oneStar);
        assertEquals(1f, dialogStars(), 0);
        assertEquals(1, TYTUtils.getGameLevelsStar(app, 3, 0, 1));
        assertEquals(shortest + 2 * oneStar, TYTUtils.getGameLevelsMove(app, 3, 0, 1));

        clickButton(DialogInterface.BUTTON_NEGATIVE);
        // The same level is replayed with fewer detours, so two stars and the lower count replace
        // the record.
        solve(play, twoStars);
        assertEquals(2f, dialogStars(), 0);
        assertEquals(2, TYTUtils.getGameLevelsStar(app, 3, 0, 1));
        assertEquals(shortest + 2 * twoStars, TYTUtils.getGameLevelsMove(app, 3, 0, 1));

        clickButton(DialogInterface.BUTTON_NEGATIVE);
        // A worse replay leaves both the stars and the best moves as they were.
        solve(play, oneStar);
        assertEquals(2, TYTUtils.getGameLevelsStar(app, 3, 0, 1));
        assertEquals(shortest + 2 * twoStars, TYTUtils.getGameLevelsMove(app, 3, 0, 1));
        // Level 1 unlocks nothing new, since three levels are already open.
        assertEquals(3, TYTUtils.getUnlockGameLevels(app, 3, 0));
    }

    @Test
    public void resetStartsTheLevelAgain() {
        PPPlayGame play = playEasy();
        int[] start = pieces(play);
        int gap = holder(play);
        tap(play, neighbours(gap).get(0));

        play.findViewById(R.id.pp_function_reset).performClick();

        assertArrayEquals(start, pieces(play));
        assertEquals(gap, holder(play));
        assertEquals(app.getString(R.string.pp_text_game_levels_move, 0), moves(play));
    }

    @Test
    public void shareOpensAChooser() {
        PPPlayGame play = playEasy();

        play.findViewById(R.id.pp_function_share).performClick();

        Intent chooser = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.dialog_share_with_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The shared text travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.dialog_share_with_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void soundButtonTurnsAllSoundOffAndOn() {
        PPPlayGame play = playEasy();
        View sound = play.findViewById(R.id.pp_options_game_sound);
        // All sound is on at the start, so the button shows as selected.
        assertTrue(sound.isSelected());

        sound.performClick();
        idle();
        assertFalse(TYTLibMediaList.getSoundStatus(app, TYTLIB_MEDIA_TYPE.ACTION));
        assertFalse(TYTLibMediaList.getSoundStatus(app, TYTLIB_MEDIA_TYPE.BACKGROUND));
        assertFalse(player(R.raw.ty_raw_background).isPlaying());
        assertFalse(sound.isSelected());

        sound.performClick();
        idle();
        assertTrue(TYTLibMediaList.getSoundStatus(app, TYTLIB_MEDIA_TYPE.ACTION));
        assertTrue(player(R.raw.ty_raw_background).isPlaying());
        assertTrue(sound.isSelected());
    }

    @Test
    public void levelViewOffersGameModeLevelsModeAndLevel() {
        PPPlayGame play = playEasy();
        Class<?>[] screens = {PPGameMode.class, PPLevelMode.class, PPGameLevels.class};

        for (int which = 0; which < screens.length; which++) {
            play.findViewById(R.id.pp_level_view).performClick();
            chooseItem(which);
            // Items 0, 1 and 2 of the level menu open the mode, levels mode and level screens.
            next(play, screens[which].asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void tileNumbersHideAndShowTheGapsStaysHidden() {
        PPPlayGame play = playEasy();
        View numbers = play.findViewById(R.id.pp_levels_mode_drawable);

        // With the numbers hidden, a slide keeps them hidden, since showHelp reads the flag.
        numbers.performClick();
        tap(play, neighbours(holder(play)).get(0));
        for (int i = 9; i < 18; i++) {
            assertEquals(View.INVISIBLE, table(play).getChildAt(i).getVisibility());
        }

        numbers.performClick();
        for (int i = 0; i < 9; i++) {
            // Once they are back on, every number shows except the one at the gap's new cell.
            int expected = i == holder(play) ? View.INVISIBLE : View.VISIBLE;
            assertEquals(expected, table(play).getChildAt(9 + i).getVisibility());
        }
    }

    @Test
    public void homeAsksAndYesClosesEveryScreenDownToHome() {
        PPPlayGame play = playEasy();

        play.findViewById(R.id.pp_function_home).performClick();
        // No leaves the play screen open.
        clickButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(play.isFinishing());

        play.findViewById(R.id.pp_function_home).performClick();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(play.isFinishing());
        // Screens below finish on resume through their back-to-home check, while home stays open
        // and the flag is cleared.
        gameMode.pause().resume();
        assertTrue(gameMode.get().isFinishing());
        home.pause().resume();
        assertFalse(home.get().isFinishing());
        assertFalse(TYTUtils.getBackToHome(home.get()));
    }

    @Test
    public void volumeKeysChangeTheMusicVolume() {
        PPPlayGame play = playEasy();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume is set to 5 so that a raise shows as 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        assertTrue(play.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aLevelWithoutDataClosesThePlayScreen() {
        // Level 11 of the 3 x 3 beginner set has no level data, so startGame calls finish.
        TYTUtils.setGameLevels(app, 3, 0, 11);

        assertTrue(playEasy().isFinishing());
    }
}
