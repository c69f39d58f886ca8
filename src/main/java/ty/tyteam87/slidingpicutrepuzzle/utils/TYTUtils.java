/*
 * Static helpers for a sliding picture puzzle. They keep settings and progress in one private
 * SharedPreferences file, load level layouts from JSON asset files, and build the tile grid. Each
 * tile shows a slice of one shared bitmap through negative padding, with a number label above it,
 * and a tile's view tag holds the piece it currently shows. A game screen is expected to call
 * createGameTable, then setData and requestLayout, then checkGameStatus on each touch;
 * checkGameStatus moves the blank cell and compares every tag with its position. Screen-size,
 * dialog, theme and image-file helpers support the same screens.
 */
package ty.tyteam87.slidingpicutrepuzzle.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import ty.tyteam87.slidingpicutrepuzzle.R;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPHome;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPOptions;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPPlayGame;
import ty.tyteam87.slidingpicutrepuzzle.activity.TYTMediaActivity;
import ty.tyteam87.slidingpicutrepuzzle.model.PPDialogModel;
import ty.tyteam87.slidingpicutrepuzzle.model.PPPuzzleModel;
import ty.tyteam87.slidingpicutrepuzzle.model.PPTableGameModel;

import tyttoot.tytlib.activity.TYTLibActivity;
import tyttoot.tytlib.list.TYTLibMediaList;
import tyttoot.tytlib.utils.TYTLibUtils;
import tyttoot.tytlib.view.TYTLibImageView;

/**
 * Implementing the constants interface lets every key, default and resource list below be used
 * without qualification.
 */
public class TYTUtils implements TYTContanst {

    /**
     * Every preference accessor in this class goes through this one private file, so clearing it
     * in cleanAllData resets all of them at once.
     */
    private static SharedPreferences getShareData(Context context) {
        return context.getSharedPreferences(PRE_PICTURE_PUZZLE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * get game mode
     *
     * @param context
     * @return
     */
    public static int getGameMode(Context context) {
        // Falls back to GAME_MODE_EASY until a mode has been saved.
        return getShareData(context).getInt(PRE_GAME_MODE, GAME_MODE_EASY);
    }

    /**
     * set game mode
     *
     * @param context
     * @param value
     */
    public static void setGameMode(Context context, int value) {
        // commit() writes synchronously before returning; its boolean result is ignored here and
        // in the other setters.
        getShareData(context).edit().putInt(PRE_GAME_MODE, value).commit();
    }

    /**
     * get game levels mode
     *
     * @param context
     * @param gameMode
     * @return
     */
    public static int getLevelsMode(Context context, int gameMode) {
        // The key is the prefix with the mode number appended as text, so each game mode keeps its
        // own levels mode.
        return getShareData(context).getInt(PRE_GAME_LEVELS_MODE + gameMode, GAME_LEVELS_MODE_BEGINNER);
    }

    /**
     * set game levels mode
     *
     * @param context
     * @param gameMode
     * @param value
     */
    public static void setLevelsMode(Context context, int gameMode, int value) {
        // Uses the same concatenated key as getLevelsMode, so the two stay paired for any
        // gameMode.
        getShareData(context).edit().putInt(PRE_GAME_LEVELS_MODE + gameMode, value).commit();
    }

    /**
     * get current game levels
     *
     * @param context
     * @param gameMode
     * @param gameLevelsMode
     * @return
     */
    public static int getGameLevels(Context context, int gameMode, int gameLevelsMode) {
        // Both numbers are appended as text; mode 1 with levels mode 2 reads the key
        // PRE_GAME_LEVELS followed by "12".
        return getShareData(context).getInt(PRE_GAME_LEVELS + gameMode + gameLevelsMode, GAME_LEVELS_MIN);
    }

    /**
     * set current game levels
     *
     * @param context
     * @param gameMode
     * @param gameLevelsMode
     * @param value
     */
    public static void setGameLevels(Context context, int gameMode, int gameLevelsMode, int value) {
        // Must build exactly the key getGameLevels reads, or the saved level is never found.
        getShareData(context).edit().putInt(PRE_GAME_LEVELS + gameMode + gameLevelsMode, value).commit();
    }

    /**
     * get current max game levels
     *
     * @param context
     * @param gameMode
     * @param gameLevelsMode
     * @return
     */
    public static int getUnlockGameLevels(Context context, int gameMode, int gameLevelsMode) {
        // Defaults to GAME_UNLOCK_LEVEL_MIN, so a fresh install unlocks only the levels up to that
        // value; setLevelsTable compares level numbers against this.
        return getShareData(context).getInt(PRE_UNLOCK_GAME_LEVELS + gameMode + gameLevelsMode, GAME_UNLOCK_LEVEL_MIN);
    }

    /**
     * set current max game levels
     *
     * @param context
     * @param gameMode
     * @param gameLevelsMode
     * @param value
     */
    public static void setUnlockGameLevels(Context context, int gameMode, int gameLevelsMode, int value) {
        // Written under the same mode and levels-mode suffix as getUnlockGameLevels.
        getShareData(context).edit().putInt(PRE_UNLOCK_GAME_LEVELS + gameMode + gameLevelsMode, value).commit();
    }

    /**
     * get game levels move
     *
     * @param context
     * @param gameMode
     * @param gameLevelsMode
     * @param level
     * @return
     */
    public static int getGameLevelsMove(Context context, int gameMode, int gameLevelsMode, int level) {
        // The key carries three numbers appended in turn; mode 0, levels mode 1, level 5 gives the
        // suffix "015".
        return getShareData(context).getInt(PRE_GAME_LEVELS_MOVE + gameMode + gameLevelsMode + level,
                GAME_LEVELS_MOVE_MIN);
    }

    /**
     * set game levels move
     *
     * @param context
     * @param gameMode
     * @param gameLevelsMode
     * @param level
     * @param value
     */
    public static void setGameLevelsMove(Context context, int gameMode, int gameLevelsMode, int level, int value) {
        // Pairs with getGameLevelsMove through the identical key.
        getShareData(context).edit().putInt(PRE_GAME_LEVELS_MOVE + gameMode + gameLevelsMode + level, value).commit();
    }

    /**
     * get game levels star
     *
     * @param context
     * @param gameMode
     * @param gameLevelsMode
     * @param level
     * @return
     */
    public static int getGameLevelsStar(Context context, int gameMode, int gameLevelsMode, int level) {
        // The stored value is matched against the LEVEL_STAR_TYPE constants in setLevelsTable;
        // anything else there gets the plain button background.
        return getShareData(context).getInt(PRE_GAME_LEVELS_STAR + gameMode + gameLevelsMode + level,
                GAME_LEVELS_STAR_MIN);
    }

    /**
     * set game levels star
     *
     * @param context
     * @param gameMode
     * @param gameLevelsMode
     * @param level
     * @param value
     */
    public static void setGameLevelsStar(Context context, int gameMode, int gameLevelsMode, int level, int value) {
        // Uses the same three-part key as getGameLevelsStar.
        getShareData(context).edit().putInt(PRE_GAME_LEVELS_STAR + gameMode + gameLevelsMode + level, value).commit();
    }

    /**
     * get help color
     *
     * @param context
     * @return
     */
    public static int getHelpColor(Context context) {
        // Reads the index into HELP_TEXT_COLOR, starting at 0.
        int helpColor = getShareData(context).getInt(PRE_HELP_COLOR, 0);
        // An index past the end of the array (for example after the array shrank) is repaired
        // before use: setHelpColor sees a value still past the end after adding one and stores 0.
        if (helpColor >= HELP_TEXT_COLOR.length) {
            setHelpColor(context);
        }
        // Re-reads the value so a repaired index is what gets returned.
        return getShareData(context).getInt(PRE_HELP_COLOR, 0);
    }

    /**
     * set help color
     *
     * @param context
     */
    public static void setHelpColor(Context context) {
        // Advances the colour index by one and wraps to 0 at the array length; with three colours
        // the stored value cycles 0, 1, 2, 0.
        int helpColor = getShareData(context).getInt(PRE_HELP_COLOR, 0) + 1;
        if (helpColor >= HELP_TEXT_COLOR.length) {
            helpColor = 0;
        }
        getShareData(context).edit().putInt(PRE_HELP_COLOR, helpColor).commit();
    }

    /**
     * Asks for confirmation, then wipes every key in the preferences file, which also resets
     * stored screen widths, theme, unlocks and stars.
     */
    public static void cleanAllData(final TYTLibActivity context) {
        PPDialogModel dialogData = new PPDialogModel();
        dialogData.setTitle(context.getString(R.string.dialog_resetdata_title));
        dialogData.setMessage(context.getString(R.string.dialog_resetdata_message));
        dialogData.setBtnOk(context.getString(R.string.dialog_button_yes));
        dialogData.setClickOk(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Plays the click sound through the media library's broadcast before the reset.
                TYTLibMediaList.startMediaFromBroadcast(context, TY_MEDIA_CLICKED);
                dialog.dismiss();
                // The dialog is dismissed first, then the whole file is cleared synchronously so
                // later reads see defaults immediately.
                getShareData(context).edit().clear().commit();
                Toast.makeText(context, R.string.toast_resetdata_success_message, Toast.LENGTH_LONG).show();

                // Only the options screen has a sound view to refresh after its sound setting has
                // been reset.
                if (context instanceof PPOptions) {
                    ((PPOptions) context).setSoundView();
                }
            }
        });
        dialogData.setBtnCancel(context.getString(R.string.dialog_button_no));
        dialogData.setClickCancel(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel just plays the click and closes the dialog; nothing is changed.
                TYTLibMediaList.startMediaFromBroadcast(context, TY_MEDIA_CLICKED);
                dialog.dismiss();
            }
        });

        // Both buttons and their listeners must be set on dialogData before this call, since
        // showDialog copies them into the builder.
        showDialog(context, dialogData);
    }

    /**
     * Turns a PPDialogModel into a two-button AlertDialog shared by the reset and go-home
     * confirmations.
     */
    private static void showDialog(Context context, PPDialogModel dialogData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogData.getTitle());
        builder.setMessage(dialogData.getMessage());
        builder.setPositiveButton(dialogData.getBtnOk(), dialogData.getClickOk());
        builder.setNegativeButton(dialogData.getBtnCancel(), dialogData.getClickCancel());
        // Not cancelable, so back or outside taps cannot close it; one of the two buttons must be
        // pressed.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Read a game level from the assets
     *
     * @param context
     * @param gameMode
     * @param gameLevelsMode
     * @param levels
     * @return
     */
    public static PPPuzzleModel getGameLevelFile(Context context, int gameMode, int gameLevelsMode, int levels) {
        // Stays empty if the asset cannot be read, and parsing that empty text in createGameLevel
        // fails, so the method returns null.
        String data = "";
        // Read the file
        try {
            // The asset name is built from the three numbers; mode 0, levels mode 1, level 7 opens
            // "0_1_7.txt".
            InputStream is = context.getAssets().open(gameMode + "_" + gameLevelsMode + "_" + levels + ".txt");
            // The buffer is sized from available() and filled with a single read call; the whole
            // file is then decoded with the platform's default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            data = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return createGameLevel(data);
    }

    /**
     * Calculate screen minW
     *
     * @param context
     * @return
     */
    private static int calculatorScreenMinWidth(TYTLibActivity context) {
        // Returns the shorter side of the display in pixels, so the answer does not depend on
        // orientation; 1280x720 gives 720 either way.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels < displaymetrics.widthPixels ? displaymetrics.heightPixels
                : displaymetrics.widthPixels;
    }

    /**
     * Calculate screen maxW
     *
     * @param context
     * @return
     */
    private static int calculatorScreenMaxWidth(TYTLibActivity context) {
        // The mirror of calculatorScreenMinWidth: the longer side, 1280 for a 1280x720 display.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels > displaymetrics.widthPixels ? displaymetrics.heightPixels
                : displaymetrics.widthPixels;
    }

    /**
     * When game start or game reset.
     * we need create cell table for game
     *
     * @param context
     * @param gameTable
     * @param gameType
     * @param onClickGameCell
     */
    public static void createGameTable(Context context, RelativeLayout gameTable, int gameType,
                                       View.OnTouchListener onClickGameCell) {
        // create game table image
        for (int row = 0; row < gameType; row++) {
            // Builds an n-by-n grid of tile images whose ids run 0 to n*n-1 in row-major order;
            // gameType is the number of cells per side.
            for (int col = 0; col < gameType; col++) {
                TYTLibImageView image = new TYTLibImageView(context);
                image.setId(row * gameType + col);
                // MATRIX scaling draws the bitmap unscaled from the top-left, which is what lets
                // the negative padding in requestLayout pick out one slice.
                image.setScaleType(ImageView.ScaleType.MATRIX);
                image.setOnTouchListener(onClickGameCell);
                // Images are added before the text views, and later code reads children by index;
                // this assumes the layout holds no other children ahead of them.
                gameTable.addView(image);
            }
        }

        // create game table help text
        int color = getHelpColor(context);
        for (int row = 0; row < gameType; row++) {
            for (int col = 0; col < gameType; col++) {
                TextView text = new TextView(context);
                text.setTextColor(HELP_TEXT_COLOR[color]);
                // Label ids are offset by n*n, so the label for cell k is child k + n*n; with n =
                // 3 the label over cell 4 is child 13.
                text.setId(row * gameType + col + gameType * gameType);
                gameTable.addView(text);
            }
        }

    }

    /**
     * Relayout game table
     *
     * @param activty
     * @param gameTable
     */
    public static void requestLayout(final TYTLibActivity activty, PPTableGameModel gameTable) {
        // Advances the stored colour before reading it, so each relayout gives the numbers the
        // next colour in the cycle.
        setHelpColor(activty);
        int color = getHelpColor(activty);

        int gameType = gameTable.getData().getGameType();
        // Cells are square and together fill the shorter screen side; 720 px with n = 3 gives 240
        // px per cell.
        int itemSize = getMinScreen(activty) / gameType;
        for (int row = 0; row < gameType; row++) {
            for (int col = 0; col < gameType; col++) {
                // The matrix value is the piece number that belongs in this cell, counted
                // row-major from 0.
                int itemData = gameTable.getData().getMatrix()[row][col];
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
                // Cell position comes only from the top and left margins inside the
                // RelativeLayout.
                params.setMargins(col * itemSize, row * itemSize, 0, 0);

                // calulator position image
                TYTLibImageView image = (TYTLibImageView) gameTable.getLayout().getChildAt(row * gameType + col);
                // The tag records which piece this cell shows; changePadding swaps it and
                // checkGameFinish compares it with the cell index.
                image.setTag(itemData);
                // Negative padding shifts the shared bitmap so this cell shows its piece's slice;
                // with n = 3, 240 px cells and piece 5 (row 1, column 2) the padding is left -480
                // and top -240.
                image.setPadding(-(itemData % gameType) * itemSize, -(itemData / gameType) * itemSize, 0, 0);
                image.setLayoutParams(params);
                image.setVisibility(View.VISIBLE);
                image.invalidate();

                // calulator position help text
                TextView helpText = (TextView) gameTable.getLayout().getChildAt(
                        row * gameType + col + gameType * gameType);
                helpText.setLayoutParams(params);
                // The label shows the piece number plus one, so pieces 0 to 8 read 1 to 9.
                helpText.setText(Html.fromHtml("<big><b>&nbsp;" + (itemData + 1) + "</b></big>"));
                helpText.setTextColor(HELP_TEXT_COLOR[color]);
                helpText.setVisibility(View.VISIBLE);
                helpText.invalidate();
            }
        }

        // The holder cell is the blank: its image and its label are hidden after every other cell
        // was made visible above.
        gameTable.getLayout().getChildAt(gameTable.getData().getHolderId()).setVisibility(View.INVISIBLE);
        gameTable.getLayout()
                .getChildAt(gameTable.getData().getHolderId() + gameType * gameType)
                .setVisibility(View.INVISIBLE);
    }

    /**
     * chuyen doi data vao game model
     *
     * @param data
     * @return
     */
    private static PPPuzzleModel createGameLevel(String data) {

        try {
            // Returns null when any of the five fields is missing; a JSONException from parsing or
            // reading a field also ends in null.
            JSONObject json = new JSONObject(data);
            // Kiem tra loi cau truc json
            if (json == null || !json.has(MODEL_ITEM_MATRIX) || !json.has(MODEL_ITEM_HOLDER)
                    || !json.has(MODEL_ITEM_WEIGHT) || !json.has(MODEL_ITEM_PARENT_ID) || !json.has(MODEL_ITEM_TYPE)) {
                return null;
            }

            int type = json.getInt(MODEL_ITEM_TYPE);
            // The holder string is "row:column" and becomes a row-major index; "1:2" with type 3
            // gives 1*3+2 = 5.
            Point pHolder = createHolder(json.getString(MODEL_ITEM_HOLDER));
            int holderId = pHolder.x * type + pHolder.y;
            // The matrix text is split using the same type as the grid size.
            return new PPPuzzleModel(createMatrix(json.getString(MODEL_ITEM_MATRIX), type), holderId,
                    json.getInt(MODEL_ITEM_WEIGHT), json.getInt(MODEL_ITEM_PARENT_ID), json.getInt(MODEL_ITEM_TYPE));
        } catch (JSONException e) {
        }

        return null;
    }

    /**
     * Expects level*level comma-separated integers in row-major order; for level 2, "3,1,0,2"
     * gives rows {3,1} and {0,2}.
     */
    private static int[][] createMatrix(String data, int level) {
        int[][] matrix = new int[level][level];
        String[] dataMatrix = data.split(",");
        for (int i = 0; i < level; i++) {
            for (int j = 0; j < level; j++) {
                matrix[i][j] = Integer.parseInt(dataMatrix[i * level + j]);
            }
        }
        return matrix;
    }

    /**
     * Splits "x:y" into a Point; createGameLevel treats x as the row and y as the column.
     */
    private static Point createHolder(String data) {
        Point holder = new Point();
        String[] point = data.split(":");
        holder.x = Integer.parseInt(point[0]);
        holder.y = Integer.parseInt(point[1]);
        return holder;
    }

    /**
     * human touch a image on game table.
     * here we swap the holder with the touched cell.
     *
     * @param gameTable
     * @param newHolder
     */
    private static void setHolder(PPTableGameModel gameTable, int newHolder) {
        // changevisibility image
        gameTable.getLayout().getChildAt(gameTable.getData().getHolderId()).setVisibility(View.VISIBLE);
        // The old blank becomes visible and the touched cell becomes the new blank, for both the
        // image and its label.
        gameTable.getLayout().getChildAt(newHolder).setVisibility(View.INVISIBLE);

        // changevisibility text
        int gameSize = gameTable.getData().getGameType() * gameTable.getData().getGameType();
        gameTable.getLayout().getChildAt(gameTable.getData().getHolderId() + gameSize).setVisibility(View.VISIBLE);
        gameTable.getLayout().getChildAt(newHolder + gameSize).setVisibility(View.INVISIBLE);

        // change image padding
        changePadding(gameTable.getLayout().getChildAt(gameTable.getData().getHolderId()),
                gameTable.getLayout().getChildAt(newHolder),
                (TextView) gameTable.getLayout().getChildAt(gameTable.getData().getHolderId() + gameSize),
                (TextView) gameTable.getLayout().getChildAt(newHolder + gameSize));

        // change holder id
        gameTable.getData().setHolderId(newHolder);
    }

    /**
     * change padding between 2 item
     *
     * @param v1
     * @param v2
     */
    private static void changePadding(View v1, View v2, TextView tv1, TextView tv2) {
        // Swaps the piece numbers held in the two tags, then rewrites both labels from the new
        // tags so each shows its tag plus one.
        int view1Index = Integer.parseInt(v1.getTag().toString());
        v1.setTag(v2.getTag());
        v2.setTag(view1Index);
        tv1.setText(Html.fromHtml("<big><b>&nbsp;" + (Integer.parseInt(v1.getTag().toString()) + 1) + "</b></big>"));
        tv2.setText(Html.fromHtml("<big><b>&nbsp;" + (Integer.parseInt(v2.getTag().toString()) + 1) + "</b></big>"));

        // Only the left and top padding carry the slice offset; right and bottom are reset to 0 on
        // both views.
        int paddingTop = v1.getPaddingTop();
        int paddingLeft = v1.getPaddingLeft();
        v1.setPadding(v2.getPaddingLeft(), v2.getPaddingTop(), 0, 0);
        v2.setPadding(paddingLeft, paddingTop, 0, 0);
    }

    /**
     * Loading picture data. When game start we need setting default data for
     * game.
     *
     * @param gameTable
     * @param imagePuzzle
     */
    public static void setData(PPTableGameModel gameTable, Bitmap imagePuzzle) {
        // Every tile gets the same full bitmap; requestLayout's padding decides which part each
        // one shows.
        for (int row = 0; row < gameTable.getData().getGameType(); row++) {
            for (int col = 0; col < gameTable.getData().getGameType(); col++) {
                TYTLibImageView item = (TYTLibImageView) gameTable.getLayout().getChildAt(
                        gameTable.getData().getGameType() * row + col);
                item.setImageBitmap(imagePuzzle);
            }
        }
    }

    /**
     * change layout game base on screen width
     *
     * @param activity
     * @param viewGame
     * @param gameTableId
     * @param onClick
     */
    public static void createViewGame(TYTLibActivity activity, TYTLibImageView viewGame, View gameHelp,
                                      RelativeLayout functionGame, int gameTableId, View.OnClickListener onClick) {
        // create view game
        int viewGameSizeWidth = getMaxScreen(activity) - getMinScreen(activity);
        int viewGameSizeHeight = getMaxScreen(activity) - getMinScreen(activity);
        // The width is capped at half the short side, so on 1280x720 it becomes 360 while the
        // height stays 560.
        if (viewGameSizeWidth > getMinScreen(activity) / 2) {
            viewGameSizeWidth = getMinScreen(activity) / 2;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewGameSizeWidth, viewGameSizeHeight);
        viewGame.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(viewGameSizeWidth, viewGameSizeHeight);
        gameHelp.setLayoutParams(params1);
        gameHelp.setOnClickListener(onClick);

        // create function game
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // The button panel fills the space to the right of the preview and above the game table.
        params2.addRule(RelativeLayout.RIGHT_OF, viewGame.getId());
        params2.addRule(RelativeLayout.ABOVE, gameTableId);
        functionGame.setLayoutParams(params2);

        // function height/width size
        int functionSizeW = (getMinScreen(activity) - viewGameSizeWidth) / 3;
        int functionSizeH = viewGameSizeHeight / 3;

        // function_1: photo
        View btnGallery = functionGame.findViewById(R.id.pp_function_photo);
        // Each main button is one and a half thirds wide, so two fit side by side: 180 px each in
        // the example.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int) (functionSizeW * 1.5),
                functionSizeH);
        btnGallery.setLayoutParams(params3);
        btnGallery.setOnClickListener(onClick);

        // function_2: share game
        View btnShare = functionGame.findViewById(R.id.pp_function_share);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int) (functionSizeW * 1.5),
                functionSizeH);
        // The panel forms a two-column grid: left-aligned buttons in one column,
        // ALIGN_PARENT_RIGHT in the other, and CENTER_VERTICAL for the middle row.
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnShare.setLayoutParams(params4);
        btnShare.setOnClickListener(onClick);

        // function_3: back to home
        View btnHome = functionGame.findViewById(R.id.pp_function_home);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams((int) (functionSizeW * 1.5),
                functionSizeH);
        params5.addRule(RelativeLayout.CENTER_VERTICAL);
        btnHome.setLayoutParams(params5);
        btnHome.setOnClickListener(onClick);

        // function_4: reset game
        View btnReset = functionGame.findViewById(R.id.pp_function_reset);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams((int) (functionSizeW * 1.5),
                functionSizeH);
        params6.addRule(RelativeLayout.CENTER_VERTICAL);
        params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnReset.setLayoutParams(params6);
        btnReset.setOnClickListener(onClick);

        // function_5: show menu sound applyed
        View btnSoundSetting = functionGame.findViewById(R.id.pp_function_rate_and_sound);
        // The sound row spans the full panel width at half a row's height, placed under the reset
        // button; the click listener is attached to the sound option inside it.
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(functionSizeW * 3, functionSizeH / 2);
        params7.addRule(RelativeLayout.BELOW, btnReset.getId());
        btnSoundSetting.setLayoutParams(params7);
        functionGame.findViewById(R.id.pp_options_game_sound).setOnClickListener(onClick);

        // function_6: display number move game play
        View moves = functionGame.findViewById(R.id.pp_text_game_levels_move);
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams((int) (functionSizeW * 1.5),
                functionSizeH / 2);
        params8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        moves.setLayoutParams(params8);

        View levelView = functionGame.findViewById(R.id.pp_level_view);
        RelativeLayout.LayoutParams params9;
        // The level view gets a full row height only when its width is more than twice that
        // height; in the example 180/186 is below 2, so it gets 93 px.
        if (functionSizeW * 1.5 / functionSizeH > 2) {
            params9 = new RelativeLayout.LayoutParams((int) (functionSizeW * 1.5), functionSizeH);
        } else {
            params9 = new RelativeLayout.LayoutParams((int) (functionSizeW * 1.5), functionSizeH / 2);
        }
        params9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        levelView.setLayoutParams(params9);
        levelView.setOnClickListener(onClick);
    }

    /**
     * Allows a move only when the cell shares an edge with the holder; with n = 3 and holder 4,
     * cells 1, 3, 5 and 7 are accepted and cell 0 is not.
     */
    private static boolean checkCellClickAvailable(int gameType, int cellId, int holderId) {
        boolean result = false;
        int cellRow = cellId / gameType;
        int cellCol = cellId % gameType;

        int holdRow = holderId / gameType;
        int holdCol = holderId % gameType;

        // Row and column come from division and remainder, so cells at the end of one row and the
        // start of the next are never treated as neighbours.
        if (cellRow == holdRow && ((cellCol) + 1) == holdCol) {
            result = true; // di ben phai holller
        } else if ((cellRow + 1) == holdRow && cellCol == holdCol) {
            result = true; // di ben duoi holler
        } else if (cellRow == holdRow && ((cellCol) - 1) == holdCol) {
            result = true; // di ben trai holler
        } else if ((cellRow - 1) == holdRow && cellCol == holdCol) {
            result = true; // di ben tren holler
        }

        return result;
    }

    /**
     * When we user click on a game cell we need check holder and cell position
     *
     * @param gameTable
     * @param v
     * @return FinishGame type constant
     */
    public static STATUS_CHANGE checkGameStatus(int gameType, PPTableGameModel gameTable, View v) {
        // The touched view's id is its cell index, as assigned in createGameTable.
        int cellId = v.getId();
        STATUS_CHANGE status = STATUS_CHANGE.CHANGE_INVALIBLE;
        // A cell that is not adjacent changes nothing and the status stays CHANGE_INVALIBLE.
        if (checkCellClickAvailable(gameType, cellId, gameTable.getData().getHolderId()) == true) {
            setHolder(gameTable, cellId);
            // The finish check runs after the swap, so the move that completes the picture reports
            // CHANGE_FINISH_GAME instead of CHANGE_SUCCESS.
            if (checkGameFinish(gameType, gameTable) == true) {
                status = STATUS_CHANGE.CHANGE_FINISH_GAME;
            } else {
                status = STATUS_CHANGE.CHANGE_SUCCESS;
            }
        }
        return status;
    }

    private static boolean checkGameFinish(int gameType, PPTableGameModel gameTable) {
        // Starts true and is cleared by any cell whose tag differs from its own index; the blank
        // cell's tag is included in the check.
        boolean result = true;

        for (int row = 0; row < gameTable.getData().getGameType(); row++) {
            for (int col = 0; col < gameTable.getData().getGameType(); col++) {
                View item = gameTable.getLayout().getChildAt(gameTable.getData().getGameType() * row + col);
                // The grid size here comes from the table data; the gameType argument is not read.
                if (Integer.parseInt(item.getTag().toString()) != gameTable.getData().getGameType() * row + col) {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Show dialog to change my gallery game.
     *
     * @param context
     * @param arrayString
     * @param onClick
     */
    public static void createAndShowChooseDialog(Context context, int arrayString,
                                                 DialogInterface.OnClickListener onClick) {
        // arrayString is a string-array resource id; the listener receives the index of the tapped
        // entry.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCustomTitle(null);
        dialog.setItems(arrayString, onClick);
        dialog.show();
    }

    /**
     * Overide audio key event
     *
     * @param activty
     * @param keyCode
     * @param returnDefault
     * @return
     */
    public static boolean audioManagerCustom(TYTLibActivity activty, int keyCode, boolean returnDefault) {
        // Handles only the volume keys, adjusting the music stream with the system volume UI
        // shown; any other key, or a missing audio service, returns returnDefault unchanged.
        AudioManager audio = (AudioManager) activty.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI);
                    // Returning true tells the caller the key was consumed.
                    returnDefault = true;
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI);
                    returnDefault = true;
                    break;
            }
        }
        return returnDefault;
    }

    /**
     * Save bitmap to sdcard
     *
     * @param context
     * @param tempBitmap
     * @param fileName
     * @return whether the bitmap was written
     */
    public static boolean saveImageToSDCard(Context context, Bitmap tempBitmap, String fileName) {
        // A null bitmap skips all I/O and returns false.
        if (tempBitmap != null) {
            // The target directory is named after the package and sits in the root of external
            // storage.
            File path = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
            if (!path.exists()) {
                path.mkdir();
            }
            // fileName is appended straight to the directory path with no separator added, so it
            // needs a leading separator to land inside that directory; the try-with-resources
            // closes the stream on every path.
            try (FileOutputStream out = new FileOutputStream(path.getPath() + fileName)) {
                // Returns compress's own result, so a failed encode also reports false.
                return tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
            } catch (OutOfMemoryError e) {
            }
        }
        // Reached for a null bitmap, an IOException, or running out of memory during compression.
        return false;
    }

    /**
     * Get bitmap from sdcard
     *
     * @param activity
     * @param fileName
     * @return
     */
    public static Bitmap getImageFromSDCard(TYTLibActivity activity, String fileName) {
        // Uses the same directory and path joining as saveImageToSDCard, so a name saved there can
        // be read back here.
        File path = new File(Environment.getExternalStorageDirectory(), activity.getPackageName());
        Bitmap bitmap = null;
        if (path.exists()) {
            // Decodes the saved picture downsampled to about the screen size.
            bitmap = PPImageResizer.decodeSampledBitmapFromFile(path.getPath() + fileName, getMinScreen(activity),
                    getMaxScreen(activity));
        }

        // If there is no saved picture, or it fails to decode, the current theme's bundled image
        // is used, also sampled to the screen size.
        if (bitmap == null) {
            bitmap = PPImageResizer.decodeSampledBitmapFromResourceByMatrixScale(activity.getResources(),
                    IMAGE_RESOURCE_LIST[getThemerDefault(activity)], getMinScreen(activity), getMaxScreen(activity));
        }

        if (bitmap == null) {
            try {
                // As a last try the theme image is decoded at full size; running out of memory
                // finishes the activity.
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        IMAGE_RESOURCE_LIST[getThemerDefault(activity)]);
            } catch (OutOfMemoryError ex) {
                activity.finish();
            }
        }

        if (bitmap == null) {
            // When every source fails the activity is finished, and null is still returned to the
            // caller.
            activity.finish();
        }

        return bitmap;
    }

    /**
     * When user click button home in game play screen => Show dialog confirm go
     * to home
     *
     * @param context
     */
    public static void gotoHome(final TYTLibActivity context) {
        PPDialogModel dialogData = new PPDialogModel();
        dialogData.setTitle(context.getString(R.string.dialog_gotohome_title));
        dialogData.setMessage(context.getString(R.string.dialog_gotohome_message));
        dialogData.setBtnOk(context.getString(R.string.dialog_button_yes));
        dialogData.setClickOk(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes only acts on the play screen: it plays the click and game-over sounds, sets
                // the back-to-home flag and finishes the activity; on any other screen the dialog
                // just closes.
                dialog.dismiss();
                if (context instanceof PPPlayGame) {
                    TYTLibMediaList.startMediaFromBroadcast(context, TY_MEDIA_CLICKED);
                    TYTLibMediaList.startMediaFromBroadcast(context, TY_MEDIA_GAMEOVER);
                    // The flag is stored before finish() so whichever screen resumes next can read
                    // it through getBackToHome.
                    setBackToHome(context, true);
                    context.finish();
                }
            }
        });
        dialogData.setBtnCancel(context.getString(R.string.dialog_button_no));
        dialogData.setClickCancel(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TYTLibMediaList.startMediaFromBroadcast(context, TY_MEDIA_CLICKED);
                dialog.dismiss();
            }
        });

        showDialog(context, dialogData);
    }

    /**
     * Create the level buttons of the levels table
     *
     * @param context
     * @param tableLevels
     * @param gameType
     * @param onClickGameCell
     */
    public static void createGameLevels(final TYTLibActivity context, RelativeLayout tableLevels, int gameType,
                                        View.OnClickListener onClickGameCell, View pre, View next) {
        // create the level buttons
        int itemSize = getMinScreen(context) / gameType;
        for (int row = 0; row < gameType; row++) {
            for (int col = 0; col < gameType; col++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
                params.setMargins(col * itemSize, row * itemSize, 0, 0);

                Button button = new Button(context);
                button.setLayoutParams(params);
                button.setOnClickListener(onClickGameCell);
                // The buttons become children 0 to n*n-1 in row-major order, the indexes
                // setLevelsTable uses.
                tableLevels.addView(button);
            }
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        // The previous and next views sit above the table, one at the left edge and one
        // right-aligned.
        params.addRule(RelativeLayout.ABOVE, tableLevels.getId());
        pre.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(itemSize, itemSize);
        params1.addRule(RelativeLayout.ABOVE, tableLevels.getId());
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        next.setLayoutParams(params1);
    }

    /**
     * Set levels table levels for game
     *
     * @param context
     * @param gameTable
     * @param gameType
     * @param block
     */
    public static void setLevelsTable(Context context, RelativeLayout gameTable, int gameType, int block) {
        // Each block covers n*n levels starting at 1; with n = 3, block 2 starts at level 19.
        int startPoint = block * gameType * gameType + 1;
        int gameMode = getGameMode(context);
        int gameLevelsMode = getLevelsMode(context, gameMode);
        // Levels up to this number are playable; higher ones are shown locked.
        int unLockIndex = getUnlockGameLevels(context, gameMode, gameLevelsMode);

        for (int row = 0; row < gameType; row++) {
            for (int col = 0; col < gameType; col++) {
                // Buttons past GAME_LEVELS_MAX are not touched and keep whatever text and state
                // they had.
                if (startPoint <= GAME_LEVELS_MAX) {
                    Button item = (Button) gameTable.getChildAt(row * gameType + col);
                    if (startPoint <= unLockIndex) {
                        // An unlocked level's background reflects its stored stars; zero or
                        // unknown counts use the plain background.
                        switch (getGameLevelsStar(context, gameMode, gameLevelsMode, startPoint)) {
                            case LEVEL_STAR_TYPE_1:
                                item.setBackgroundResource(R.drawable.pp_selecter_btn_levels_1_star);
                                break;
                            case LEVEL_STAR_TYPE_2:
                                item.setBackgroundResource(R.drawable.pp_selecter_btn_levels_2_star);
                                break;
                            case LEVEL_STAR_TYPE_3:
                                item.setBackgroundResource(R.drawable.pp_selecter_btn_levels_3_star);
                                break;
                            default:
                                item.setBackgroundResource(R.drawable.pp_selecter_btn_levels);
                                break;
                        }
                        // startPoint advances only here, so once a locked level is reached it
                        // stops moving and every later button in the block also shows "?".
                        item.setText(Html.fromHtml("<big><b>" + startPoint++ + "</b></big>"));
                        item.setClickable(true);
                    } else {
                        item.setText(Html.fromHtml("<big><b>?</b></big>"));
                        item.setClickable(false);
                        item.setBackgroundResource(R.drawable.pp_selecter_btn_levels);
                    }
                }
            }
        }
    }

    /**
     * get min screen width
     *
     * @param context
     * @return
     */
    public static int getMinScreen(TYTLibActivity context) {
        // A stored width wins; SCREEN_WIDTH_INVALID means nothing is stored, so the display is
        // measured instead.
        int min = getShareData(context).getInt(PRE_SCREEN_WIDTH_MIN, SCREEN_WIDTH_INVALID);
        if (min == SCREEN_WIDTH_INVALID) {
            min = calculatorScreenMinWidth(context);
        }
        return min;
    }

    /**
     * get max screen width
     *
     * @param context
     * @return
     */
    public static int getMaxScreen(TYTLibActivity context) {
        // Same fallback as getMinScreen, but for the longer side.
        int max = getShareData(context).getInt(PRE_SCREEN_WIDTH_MAX, SCREEN_WIDTH_INVALID);
        if (max == SCREEN_WIDTH_INVALID) {
            max = calculatorScreenMaxWidth(context);
        }
        return max;
    }

    public static boolean getBackToHome(TYTLibActivity context) {
        // Defaults to false until gotoHome stores true.
        return getShareData(context).getBoolean(PRE_BACK_TO_HOME, false);
    }

    public static void setBackToHome(Context context, boolean value) {
        getShareData(context).edit().putBoolean(PRE_BACK_TO_HOME, value).commit();
    }

    private static int getThemerDefault(TYTLibActivity context) {
        // An index past the end of IMAGE_RESOURCE_LIST falls back to THEMER_DEFAULT; negative
        // values are not checked here, but setThemerDefault never stores one.
        int themer = getShareData(context).getInt(PRE_THEMER_DEFAULT, THEMER_DEFAULT);
        if (themer >= IMAGE_RESOURCE_LIST.length) {
            themer = THEMER_DEFAULT;
        }
        return themer;
    }

    public static void setThemerDefault(Context context, int value) {
        // Values are clamped into the valid range before storing; with 4 images, 9 is stored as 3
        // and -2 as 0.
        if (value >= IMAGE_RESOURCE_LIST.length) {
            getShareData(context).edit().putInt(PRE_THEMER_DEFAULT, IMAGE_RESOURCE_LIST.length - 1).commit();
        } else if (value < 0) {
            getShareData(context).edit().putInt(PRE_THEMER_DEFAULT, 0).commit();
        } else {
            getShareData(context).edit().putInt(PRE_THEMER_DEFAULT, value).commit();
        }
    }

    /**
     * start the media activity
     *
     * @param activity
     */
    public static final void startMediaActivity(TYTLibActivity activity) {
        Intent intent = new Intent(activity, TYTMediaActivity.class);
        // CLEAR_TOP finishes any activities above an existing instance of the target, so the back
        // stack does not grow with repeated launches.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static final void setDestroy(TYTLibActivity activity, boolean status) {
        // The flag is stored through the library helper under the enum's name, not through
        // getShareData.
        TYTLibUtils.setDataPre(activity, TYT_ENUM_STRING.TYT_PRE_APP_IS_DESTROY.toString(), status);
    }

    public static final boolean isDestroy(TYTLibActivity activity) {
        // Reads false when the flag has never been set.
        return TYTLibUtils.getDataPre(activity, TYT_ENUM_STRING.TYT_PRE_APP_IS_DESTROY.toString(), false);
    }

    public static final void startHomeActivity(TYTLibActivity activity) {
        Intent intent = new Intent(activity, PPHome.class);
        // Uses the same CLEAR_TOP launch as startMediaActivity, bringing the home screen forward
        // and closing the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
