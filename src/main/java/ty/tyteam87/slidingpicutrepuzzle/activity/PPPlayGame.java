/*
 * Runs one level of the sliding puzzle. startGame reads the stored game mode, levels mode and
 * level, builds a PPTableGameModel from that level's data and the saved picture, and resets the
 * move count and the help flag. Each touch down on a tile goes to TYTUtils.checkGameStatus, and
 * its result picks the sound, counts the move and refreshes the tile numbers. The finishing move
 * leads to finishGame, which stores stars, best moves and the unlock, and whose dialog buttons
 * call startGame again. The function bar changes the picture through other screens and
 * onActivityResult, shares, toggles sound and help, resets, or opens the mode and level screens.
 */
package ty.tyteam87.slidingpicutrepuzzle.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import ty.tyteam87.slidingpicutrepuzzle.R;
import ty.tyteam87.slidingpicutrepuzzle.model.PPPuzzleModel;
import ty.tyteam87.slidingpicutrepuzzle.model.PPTableGameModel;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTContanst;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.activity.TYTLibActivity;
import tyttoot.tytlib.list.TYTLibMediaList;
import tyttoot.tytlib.model.TYTLibMediaModel;
import tyttoot.tytlib.view.TYTLibImageView;

public class PPPlayGame extends TYTLibActivity implements View.OnClickListener, View.OnTouchListener, TYTContanst {

	/**
	 * Request code of the crop screen; the other requests use GET_PIC_FROM_YOUR_COLLECTION,
	 * SELECT_PICTURE and TAKE_PICTURE.
	 */
	private static final int CROP_PICTURE = 3;

	/**
	 * Replaced on each startGame; the layout of the earlier model is removed from the table view
	 * before the new one is added.
	 */
	private PPTableGameModel gameTable;
	private TYTLibImageView viewGame;
	/**
	 * Used as the side length of the grid and as the index into IC_GRID_BACKGROUND_LIST; showHelp
	 * squares it to get the cell count, e.g. 3 -> 9 tiles.
	 */
	private int gameMode;
	private int levelsMode;
	private int level;
	/**
	 * Starts at GAME_LEVELS_MOVE_MIN and rises by one for each slide that onTouch accepts.
	 */
	private int moves;
	/**
	 * Toggled by the levels-mode drawable and set back to true by every startGame.
	 */
	private boolean helpVisible = true;

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		setContentView(R.layout.play_game);
		TYTLibSetMainLayout((RelativeLayout) findViewById(R.id.ty_id_main_layout));
		TYTLibSetRawBackgroundId(0);

		viewGame = (TYTLibImageView) findViewById(R.id.pp_game_view);
		TYTUtils.createViewGame(this, viewGame, findViewById(R.id.pp_levels_mode_drawable),
				(RelativeLayout) findViewById(R.id.pp_function_game), R.id.pp_game_table, this);

		// The board is built before the start sound is asked for, and startGame may already have
		// called finish when the level has no data.
		startGame();
		TYTLibMediaList.startMediaFromBroadcast(this, TY_MEDIA_STARTGAME);
	}

	/**
	 * Lays out the current level from its start. The data is read afresh each time, since playing
	 * moves the holder id of the model.
	 */
	private void startGame() {
		// Each read depends on the one before: the levels mode is kept per game mode, and the
		// level per game mode and levels mode.
		gameMode = TYTUtils.getGameMode(this);
		levelsMode = TYTUtils.getLevelsMode(this, gameMode);
		level = TYTUtils.getGameLevels(this, gameMode, levelsMode);
		PPPuzzleModel data = TYTUtils.getGameLevelFile(this, gameMode, levelsMode, level);
		// No data for the stored level closes the screen; the test sets level 11 of the 3 x 3
		// beginner set to reach this.
		if (data == null) {
			finish();
			return;
		}

		gameTable = new PPTableGameModel(this, gameMode, this);
		gameTable.setData(data);
		TYTUtils.requestLayout(this, gameTable);
		// showPicture hands the bitmap to gameTable, so it has to run after the model is built and
		// given its data.
		showPicture();

		RelativeLayout table = (RelativeLayout) findViewById(R.id.pp_game_table);
		// Clearing first means a reset or the next level never stacks a second table over the
		// first.
		table.removeAllViews();
		table.addView(gameTable.getLayout());
		((ImageView) findViewById(R.id.pp_game_table_grid)).setImageResource(IC_GRID_BACKGROUND_LIST[gameMode]);

		// Counter and help flag go back to their start values, so a retry is scored from the start
		// with the numbers shown.
		moves = GAME_LEVELS_MOVE_MIN;
		helpVisible = true;
		((TextView) findViewById(R.id.pp_level_view)).setText(String.valueOf(level));
		((RatingBar) findViewById(R.id.pp_rate_section))
				.setRating(TYTUtils.getGameLevelsStar(this, gameMode, levelsMode, level));
		updateMoves();
		setSoundView();
	}

	private void showPicture() {
		// One stored picture, THEMER_FILE, feeds both the tiles and the preview view;
		// onActivityResult calls this again after a new picture is chosen or cropped.
		Bitmap bitmap = TYTUtils.getImageFromSDCard(this, THEMER_FILE);
		gameTable.setLayoutData(bitmap);
		viewGame.setImageBitmap(bitmap);
	}

	private void updateMoves() {
		((TextView) findViewById(R.id.pp_text_game_levels_move))
				.setText(getString(R.string.pp_text_game_levels_move, moves));
	}

	/**
	 * Shows or hides the tile numbers; the holder's stays hidden.
	 */
	private void showHelp() {
		// The number views follow the tile views in the table layout, so number i is child i +
		// size; on a 3 x 3 table the tiles are children 0-8 and the numbers 9-17.
		int size = gameMode * gameMode;
		for (int i = 0; i < size; i++) {
			// getHolderId is read on every call, so after a slide the hidden number follows the
			// gap.
			boolean visible = helpVisible && i != gameTable.getData().getHolderId();
			gameTable.getLayout().getChildAt(i + size).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private boolean isSoundOn() {
		// Sound counts as on when either switch is on, and the in-game button shows as selected in
		// that case.
		return TYTLibMediaList.getSoundStatus(this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION)
				|| TYTLibMediaList.getSoundStatus(this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.BACKGROUND);
	}

	private void setSoundView() {
		findViewById(R.id.pp_options_game_sound).setSelected(isSoundOn());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the press counts; every other action is consumed without effect, so one tap makes
		// exactly one move.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		// This method swaps no tiles itself; the switch only reacts to the status that comes back.
		switch (TYTUtils.checkGameStatus(gameMode, gameTable, v)) {
			case CHANGE_INVALIBLE:
				TYTLibMediaList.startMediaFromBroadcast(this, TY_MEDIA_TOUCH_WRONG);
				break;
			case CHANGE_SUCCESS:
				TYTLibMediaList.startMediaFromBroadcast(this, TY_MEDIA_TOUCH);
				moves++;
				updateMoves();
				showHelp();
				break;
			// The solving slide is counted before scoring, so the stored moves include it; instead
			// of the touch sound, finishGame plays the completed sound.
			case CHANGE_FINISH_GAME:
				moves++;
				updateMoves();
				showHelp();
				finishGame();
				break;
		}
		return true;
	}

	/**
	 * Scores the solved level, keeps its best stars and moves, unlocks the next level and shows
	 * the rating dialog.
	 */
	private void finishGame() {
		TYTLibMediaList.startMediaFromBroadcast(this, TY_MEDIA_GAME_COMPLETED);
		// Weight comes from the level data, and the stars compare moves with it: with weight 4, up
		// to 4 + GAME_THRESHOLD_MOVE_BEST moves still earn three stars.
		int weight = gameTable.getData().getWeight();
		int star = LEVEL_STAR_TYPE_1;
		if (moves <= weight + GAME_THRESHOLD_MOVE_BEST) {
			star = LEVEL_STAR_TYPE_3;
		} else if (moves <= weight + GAME_THRESHOLD_MOVE_GOOD) {
			star = LEVEL_STAR_TYPE_2;
		}
		// Only a better star count is written, so a worse replay never lowers the record.
		if (star > TYTUtils.getGameLevelsStar(this, gameMode, levelsMode, level)) {
			TYTUtils.setGameLevelsStar(this, gameMode, levelsMode, level, star);
		}
		int bestMoves = TYTUtils.getGameLevelsMove(this, gameMode, levelsMode, level);
		// A stored GAME_LEVELS_MOVE_MIN marks a level that was never finished, so the first finish
		// is always written and later only a lower count replaces it.
		if (bestMoves == GAME_LEVELS_MOVE_MIN || moves < bestMoves) {
			TYTUtils.setGameLevelsMove(this, gameMode, levelsMode, level, moves);
		}
		// The next level is unlocked only within GAME_LEVELS_MAX and only past what is already
		// open, so replaying an old level never lowers the unlock.
		if (level < GAME_LEVELS_MAX && level + 1 > TYTUtils.getUnlockGameLevels(this, gameMode, levelsMode)) {
			TYTUtils.setUnlockGameLevels(this, gameMode, levelsMode, level + 1);
		}

		View rating = getLayoutInflater().inflate(R.layout.rating_dialog, null);
		((RatingBar) rating.findViewById(R.id.pp_rate_section_dialog)).setRating(star);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_ratingbar_title);
		builder.setView(rating);
		// With no cancel, the player must pick next or try again, and both choices rebuild the
		// board through startGame.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.dialog_ratingbar_button_next, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TYTLibMediaList.startMediaFromBroadcast(PPPlayGame.this, TY_MEDIA_CLICKED);
				// On the last level the stored level stays the same, so Next replays that level.
				if (level < GAME_LEVELS_MAX) {
					TYTUtils.setGameLevels(PPPlayGame.this, gameMode, levelsMode, level + 1);
				}
				startGame();
			}
		});
		builder.setNegativeButton(R.string.dialog_ratingbar_button_tryagain, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TYTLibMediaList.startMediaFromBroadcast(PPPlayGame.this, TY_MEDIA_CLICKED);
				startGame();
			}
		});
		builder.show();
	}

	@Override
	public void onClick(View v) {
		// Every click plays the click sound first, whichever view it came from.
		TYTLibMediaList.startMediaFromBroadcast(this, TY_MEDIA_CLICKED);
		switch (v.getId()) {
			case R.id.pp_function_photo:
				TYTUtils.createAndShowChooseDialog(this, R.array.photo, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TYTLibMediaList.startMediaFromBroadcast(PPPlayGame.this, TY_MEDIA_CLICKED);
						switch (which) {
							// Choices are matched by list position, since which is the index of
							// the tapped entry in R.array.photo.
							case GET_PIC_FROM_YOUR_COLLECTION:
								startActivityForResult(new Intent(PPPlayGame.this, PPGetPic.class),
										GET_PIC_FROM_YOUR_COLLECTION);
								break;
							case GET_PIC_FROM_GALLERY:
								Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								pick.setType("image/*");
								startActivityForResult(pick, SELECT_PICTURE);
								break;
							case GET_PIC_FROM_CAMERA:
								// With no output URI given, the camera returns a small bitmap in
								// the "data" extra, which onActivityResult reads.
								startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
								break;
						}
					}
				});
				break;
			case R.id.pp_function_share:
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, getString(R.string.dialog_share_with_message));
				startActivity(Intent.createChooser(share, getString(R.string.dialog_share_with_title)));
				break;
			case R.id.pp_function_home:
				TYTUtils.gotoHome(this);
				break;
			case R.id.pp_function_reset:
				// Reset reads the level data again, so the pieces, the gap and the count return to
				// their start.
				startGame();
				break;
			case R.id.pp_options_game_sound:
				// All on or all off, as ENABLE_ALL_MODE and DISABLE_ALL_MODE do on the options screen.
				boolean soundOn = !isSoundOn();
				TYTLibMediaList.setSoundStatus(this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION, soundOn);
				TYTLibMediaList.setSoundStatus(this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.BACKGROUND, soundOn);
				// The switches are saved first, so the start broadcast passes the switch check in
				// the media receiver.
				if (soundOn) {
					TYTLibMediaList.startMediaFromBroadcast(this, TY_MEDIA_BACKGROUND);
				} else {
					TYTLibMediaList.pauseMediaFromBroadcast(this, TY_MEDIA_BACKGROUND);
				}
				setSoundView();
				break;
			case R.id.pp_level_view:
				TYTUtils.createAndShowChooseDialog(this, R.array.options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TYTLibMediaList.startMediaFromBroadcast(PPPlayGame.this, TY_MEDIA_CLICKED);
						switch (which) {
							case CHANGE_GAME_MODE:
								startActivity(new Intent(PPPlayGame.this, PPGameMode.class));
								break;
							case CHANGE_GAME_LEVELS_MODE:
								startActivity(new Intent(PPPlayGame.this, PPLevelMode.class));
								break;
							case CHANGE_GAME_LEVELS:
								startActivity(new Intent(PPPlayGame.this, PPGameLevels.class));
								break;
						}
					}
				});
				break;
			case R.id.pp_levels_mode_drawable:
				helpVisible = !helpVisible;
				showHelp();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A return from PPGetPic reloads the picture whatever its result code, and a crop only on
		// RESULT_OK; both read THEMER_FILE again.
		if (requestCode == GET_PIC_FROM_YOUR_COLLECTION || (requestCode == CROP_PICTURE && resultCode == RESULT_OK)) {
			showPicture();
		} else if (resultCode == RESULT_OK && data != null) {
			Bitmap picture = null;
			try {
				if (requestCode == SELECT_PICTURE) {
					InputStream in = getContentResolver().openInputStream(data.getData());
					picture = BitmapFactory.decodeStream(in);
					in.close();
				} else if (requestCode == TAKE_PICTURE) {
					picture = (Bitmap) data.getExtras().get("data");
				}
			} catch (IOException e) {
				/*Do nothing*/
			}
			if (TYTUtils.saveImageToSDCard(this, picture, THEMER_TEMP)) {
				startActivityForResult(new Intent(this, PPCropImage.class), CROP_PICTURE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base key handling runs first and its result is passed on; the test expects volume up
		// to raise the music stream and return true.
		return TYTUtils.audioManagerCustom(this, keyCode, super.onKeyDown(keyCode, event));
	}

	@Override
	protected void onResume() {
		// A pending go-home request closes this screen when it returns to the front, which is how
		// the home button unwinds to home.
		if (TYTUtils.getBackToHome(PPPlayGame.this))
			finish();
		super.onResume();
	}
}
