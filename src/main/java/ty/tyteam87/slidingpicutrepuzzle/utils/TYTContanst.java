/*
 * Shared constants for the game: string keys (the PRE_ and MODEL_ITEM_ names), game mode and level
 * limits, resource arrays for themes, grid backgrounds, sounds and help colors, and small integer
 * codes. Interface fields are implicitly public static final, so any class reads them by name or
 * by implementing the interface. Several arrays are indexed by the int constants beside them,
 * which makes their order part of the contract.
 */
package ty.tyteam87.slidingpicutrepuzzle.utils;

import android.graphics.Color;

import ty.tyteam87.slidingpicutrepuzzle.R;

import tyttoot.tytlib.model.TYTLibMediaModel;

public interface TYTContanst {
    String PRE_SCREEN_WIDTH_MAX = "pre_screen_width_max";
    String PRE_SCREEN_WIDTH_MIN = "pre_screen_width_min";
    String PRE_GAME_LEVELS = "pre_game_levels";
    String PRE_GAME_LEVELS_MODE = "pre_game_levels_mode";
    String PRE_GAME_LEVELS_STAR = "pre_game_levels_star";
    String PRE_GAME_LEVELS_MOVE = "pre_game_levels_move";
    String PRE_UNLOCK_GAME_LEVELS = "pre_unlock_game_levels";
    String PRE_PICTURE_PUZZLE_KEY = "pre_picture_puzzle_key";
    String PRE_THEMER_DEFAULT = "pre_themer_default";
    String PRE_GAME_MODE = "pre_game_mode";
    String PRE_SETTING_SOUND_ENABLE = "pre_sound_enable";
    String PRE_HELP_COLOR = "pre_help_color";
    String PRE_BACK_TO_HOME = "pre_back_to_home";
    String MODEL_ITEM_WEIGHT = "weight";
    String MODEL_ITEM_HOLDER = "holder";
    String MODEL_ITEM_MATRIX = "matrix";
    String MODEL_ITEM_PARENT_ID = "parent_id";
    String MODEL_ITEM_TYPE = "type";
    String THEMER_FILE = "/theme.tyteam";
    String THEMER_TEMP = "/theme.temp";
    String TYT_ADMOB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    enum TYT_ENUM_STRING{
        TYT_PRE_APP_IS_DESTROY
    }
    //GAME_MODE
    int GAME_MODE_EASY = 3;
    int GAME_MODE_NORMAL = 4;
    int GAME_MODE_HARD = 5;
    int GAME_MODE_EXPERT = 6;

    int GAME_LEVELS_MIN = 1;
    int GAME_LEVELS_MAX = 400;

    int GAME_LEVELS_MOVE_MIN = 0;
    int GAME_LEVELS_STAR_MIN = 0;
    int GAME_UNLOCK_LEVEL_MIN = 3;

    int SCREEN_WIDTH_INVALID = 0;

    boolean TYT_APP_RELEASE = true;
    int TYT_SHOW_ADS_LOOP = 1;
    //THEMER GAME
    int THEMER_DEFAULT = 0;
    /**
     * Five theme images at indexes 0 to 4; THEMER_DEFAULT is 0, the first of them.
     */
    int[] IMAGE_RESOURCE_LIST = new int[]{
            R.drawable.ic_themer_01,
            R.drawable.ic_themer_02,
            R.drawable.ic_themer_03,
            R.drawable.ic_themer_04,
            R.drawable.ic_themer_05
    };

    /**
     * Indexes 3 to 6 match the GAME_MODE values 3 to 6 and hold the ic_grid_3 to ic_grid_6
     * drawables, so a mode value lands on its own grid; indexes 0 to 2 hold 0 only as padding.
     */
    int[] IC_GRID_BACKGROUND_LIST = new int[]{
            0,
            0,
            0,
            R.drawable.ic_grid_3,
            R.drawable.ic_grid_4,
            R.drawable.ic_grid_5,
            R.drawable.ic_grid_6
    };

    int GAME_LEVELS_MODE_BEGINNER = 0;
    int GAME_LEVELS_MODE_BONUS = 1;
    int GAME_LEVELS_MODE_CHALLENGE = 2;
    int LEVEL_STAR_TYPE_1 = 1;
    int LEVEL_STAR_TYPE_2 = 2;
    int LEVEL_STAR_TYPE_3 = 3;
    int GAME_THRESHOLD_MOVE_BEST = 4;
    int GAME_THRESHOLD_MOVE_GOOD = 15;


    int SOUND_MODE = 0;
    int BACKGROUND_SOUND_MODE = 1;

    int GET_PIC_FROM_YOUR_COLLECTION = 0;
    int GET_PIC_FROM_GALLERY = 1;
    int GET_PIC_FROM_CAMERA = 2;

    int SELECT_PICTURE = 1;
    int TAKE_PICTURE = 2;

    enum STATUS_CHANGE {
        CHANGE_INVALIBLE,
        CHANGE_SUCCESS,
        CHANGE_FINISH_GAME
    }
    /**
     * The CHANGE_ codes run 0 to 2, and ENABLE_ALL_MODE shares the value 2 with
     * CHANGE_GAME_LEVELS, so one int cannot tell these two groups apart.
     */
    int CHANGE_GAME_MODE = 0;
    int CHANGE_GAME_LEVELS_MODE = 1;
    int CHANGE_GAME_LEVELS = 2;
    int ENABLE_ALL_MODE = 2;
    int DISABLE_ALL_MODE = 3;

    /**
     * Order must match the TY_MEDIA_ indexes below, e.g. TY_MEDIA_TOUCH = 6 picks ty_raw_touch.
     * Only entry 0 is typed BACKGROUND with its flag true; the other seven are ACTION with false.
     */
    TYTLibMediaModel[] TYT_MEDIA_LIST = new TYTLibMediaModel[]{
            new TYTLibMediaModel(R.raw.ty_raw_background,true, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.BACKGROUND),
            new TYTLibMediaModel(R.raw.ty_raw_click,false, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION),
            new TYTLibMediaModel(R.raw.ty_raw_game_completed,false, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION),
            new TYTLibMediaModel(R.raw.ty_raw_game_over,false, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION),
            new TYTLibMediaModel(R.raw.ty_raw_new_score,false, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION),
            new TYTLibMediaModel(R.raw.ty_raw_start_startgame,false, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION),
            new TYTLibMediaModel(R.raw.ty_raw_touch,false, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION),
            new TYTLibMediaModel(R.raw.ty_raw_touch_wrong,false, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION)
    };

    /**
     * These are positions in TYT_MEDIA_LIST, so adding or moving an entry there means renumbering
     * them.
     */
    int TY_MEDIA_BACKGROUND = 0;
    int TY_MEDIA_CLICKED = 1;
    int TY_MEDIA_GAME_COMPLETED = 2;
    int TY_MEDIA_GAMEOVER = 3;
    int TY_MEDIA_NEWSCORE = 4;
    int TY_MEDIA_STARTGAME = 5;
    int TY_MEDIA_TOUCH = 6;
    int TY_MEDIA_TOUCH_WRONG = 7;

    /**
     * Eleven android.graphics.Color values at indexes 0 to 10.
     */
    int[] HELP_TEXT_COLOR = {
            Color.BLACK,
            Color.BLUE,
            Color.CYAN,
            Color.DKGRAY,
            Color.GRAY,
            Color.GREEN,
            Color.LTGRAY,
            Color.MAGENTA,
            Color.RED,
            Color.WHITE,
            Color.YELLOW
    };
}
