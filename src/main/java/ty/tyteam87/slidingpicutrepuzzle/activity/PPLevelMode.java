/*
 * Lets the user choose beginner, bonus or challenge levels for the current game mode and then
 * opens the level table. The choice is stored through TYTUtils.setLevelsMode together with the
 * game mode. PPGameLevels reads it back the same way to pick its title and to record the chosen
 * level.
 */
package ty.tyteam87.slidingpicutrepuzzle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import ty.tyteam87.slidingpicutrepuzzle.R;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTContanst;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.activity.TYTLibActivity;
import tyttoot.tytlib.list.TYTLibMediaList;

public class PPLevelMode extends TYTLibActivity implements View.OnClickListener, TYTContanst {
	
	private void initScreen(){
		findViewById(R.id.pp_button_levels_beginner).setOnClickListener(PPLevelMode.this);
		findViewById(R.id.pp_button_levels_bonus).setOnClickListener(PPLevelMode.this);
		findViewById(R.id.pp_button_levels_challenge).setOnClickListener(PPLevelMode.this);
	}

	@Override
	public void onClick(View v) {
		TYTLibMediaList.startMediaFromBroadcast(PPLevelMode.this, TY_MEDIA_CLICKED);
		switch(v.getId()){
			case R.id.pp_button_levels_beginner:
				// The current game mode is passed along, matching how PPGameLevels reads the value
				// back with getLevelsMode.
				TYTUtils.setLevelsMode(PPLevelMode.this, TYTUtils.getGameMode(PPLevelMode.this),
						GAME_LEVELS_MODE_BEGINNER);
				break;
			case R.id.pp_button_levels_bonus:
				TYTUtils.setLevelsMode(PPLevelMode.this, TYTUtils.getGameMode(PPLevelMode.this),
						GAME_LEVELS_MODE_BONUS);
				break;
			case R.id.pp_button_levels_challenge:
				TYTUtils.setLevelsMode(PPLevelMode.this, TYTUtils.getGameMode(PPLevelMode.this),
						GAME_LEVELS_MODE_CHALLENGE);
				break;
		}
		// Opened after any click, once the mode is stored, so the level table reads the new
		// choice.
		startActivity(new Intent(PPLevelMode.this, PPGameLevels.class));
	}

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		setContentView(R.layout.levels_mode_layout);
		TYTLibSetMainLayout((RelativeLayout)findViewById(R.id.ty_id_main_layout));
		TYTLibSetRawBackgroundId(0);
		initScreen();
	}

	@Override
	protected void onResume() {
		if(TYTUtils.getBackToHome(PPLevelMode.this))
			finish();
		super.onResume();
	}
	
}
