/*
 * Serves as the game's options screen, where each button click plays a click sound and then opens
 * the credits or how-to-play screen, clears saved data, or opens a sound chooser. The chooser
 * writes two sound flags, one for action sounds and one for background sound, and starts or pauses
 * background music to match. setSoundView then reads both flags back so the sound option's
 * selected state shows the new setting. TYTLibCreateActivity loads the layout before wiring
 * listeners, and onResume closes the screen when the back-to-home flag is set.
 */
package ty.tyteam87.slidingpicutrepuzzle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import ty.tyteam87.slidingpicutrepuzzle.R;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTContanst;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.activity.TYTLibActivity;
import tyttoot.tytlib.list.TYTLibMediaList;
import tyttoot.tytlib.model.TYTLibMediaModel;

public class PPOptions extends TYTLibActivity implements View.OnClickListener,
		TYTContanst {

	@Override
	public void onClick(View v) {
		// Runs before the id is checked, so the click sound plays on every click, even for ids
		// with no case.
		TYTLibMediaList.startMediaFromBroadcast(this, TY_MEDIA_CLICKED);
		switch (v.getId()) {
		case R.id.pp_button_options_credits:
			startActivity(new Intent(this, PPContact.class));
			break;
		case R.id.pp_button_options_how_to_play:
			startActivity(new Intent(this, PPHowToPlay.class));
			break;
		case R.id.pp_button_options_sound:
			resetLayout();
			break;
		case R.id.pp_button_options_cleardata:
			TYTUtils.cleanAllData(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Marks the sound option selected when either flag is on. For example, SOUND_MODE sets action
	 * true and background false, so the OR gives true; of the four dialog choices, only
	 * DISABLE_ALL_MODE leaves it unselected.
	 */
	public void setSoundView() {
		boolean soundOn = TYTLibMediaList.getSoundStatus(this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION)
				|| TYTLibMediaList.getSoundStatus(this,
                TYTLibMediaModel.TYTLIB_MEDIA_TYPE.BACKGROUND);
		findViewById(R.id.pp_sound_option).setSelected(soundOn);
	}

	/**
	 * The dialog lists the entries of R.array.sound, and the chosen entry's index arrives as
	 * which. That index is compared with the mode constants from TYTContanst, so the array order
	 * must match those constants.
	 */
	public void resetLayout() {
		TYTUtils.createAndShowChooseDialog(this, R.array.sound,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TYTLibMediaList.startMediaFromBroadcast(
								PPOptions.this, TY_MEDIA_CLICKED);
						dialog.dismiss();
						switch (which) {
						case SOUND_MODE: {
							TYTLibMediaList.setSoundStatus(PPOptions.this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION, true);
							TYTLibMediaList.setSoundStatus(PPOptions.this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.BACKGROUND, false);
							// The background music follows the background flag: it is paused
							// when background sound is off and started when it is on.
							TYTLibMediaList.pauseMediaFromBroadcast(
                                    PPOptions.this, TY_MEDIA_BACKGROUND);
							break;
						}
						case BACKGROUND_SOUND_MODE: {
							TYTLibMediaList.setSoundStatus(PPOptions.this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION, false);
							TYTLibMediaList.setSoundStatus(PPOptions.this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.BACKGROUND, true);
							TYTLibMediaList.startMediaFromBroadcast(
                                    PPOptions.this, TY_MEDIA_BACKGROUND);
							break;
						}
						case ENABLE_ALL_MODE: {
							TYTLibMediaList.setSoundStatus(PPOptions.this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION, true);
							TYTLibMediaList.setSoundStatus(PPOptions.this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.BACKGROUND, true);
							TYTLibMediaList.startMediaFromBroadcast(
                                    PPOptions.this, TY_MEDIA_BACKGROUND);
							break;
						}
						case DISABLE_ALL_MODE: {
							TYTLibMediaList.setSoundStatus(PPOptions.this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.ACTION, false);
							TYTLibMediaList.setSoundStatus(PPOptions.this, TYTLibMediaModel.TYTLIB_MEDIA_TYPE.BACKGROUND, false);
							TYTLibMediaList.pauseMediaFromBroadcast(
                                    PPOptions.this, TY_MEDIA_BACKGROUND);
							break;
						}
						// An index matching no mode changes no flag, but the click sound and the
						// view refresh still run.
						default:
							break;
						}
						// Runs after every choice so the option's selected state reflects the
						// flags just written.
						setSoundView();
					}
				});
	}

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		setContentView(R.layout.options_layout);
		TYTLibSetMainLayout((RelativeLayout) findViewById(R.id.ty_id_main_layout));
		TYTLibSetRawBackgroundId(0);
		// Must follow setContentView, because it looks up the sound option view in the loaded
		// layout.
		setSoundView();
		findViewById(R.id.pp_button_options_how_to_play).setOnClickListener(
				this);
		findViewById(R.id.pp_button_options_sound).setOnClickListener(this);
		findViewById(R.id.pp_button_options_cleardata)
				.setOnClickListener(this);
		findViewById(R.id.pp_button_options_credits).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// super.onResume is still called after finish, since Android requires the superclass call
		// in every onResume.
		if (TYTUtils.getBackToHome(this)) {
			finish();
		}
		super.onResume();
	}

}
