/*
 * Lets the user choose one of four difficulty modes and then starts the game. Each registered
 * button stores its mode through TYTUtils.setGameMode before PPPlayGame is launched with
 * CLEAR_TOP, so the mode is saved before the game screen opens.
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

public class PPGameMode extends TYTLibActivity implements View.OnClickListener, TYTContanst {

	@Override
	public void onClick(View v) {
		TYTLibMediaList.startMediaFromBroadcast(PPGameMode.this, TY_MEDIA_CLICKED);
		// Only the four mode buttons are registered; an unmatched id would keep the previous mode
		// and still start the game.
		switch(v.getId()){
			case R.id.pp_button_easy_mode:
				TYTUtils.setGameMode(this, GAME_MODE_EASY);
				break;
			case R.id.pp_button_normal_mode:
				TYTUtils.setGameMode(this, GAME_MODE_NORMAL);
				break;
			case R.id.pp_button_hard_mode:
				TYTUtils.setGameMode(this, GAME_MODE_HARD);
				break;
			case R.id.pp_button_expert_mode:
				TYTUtils.setGameMode(this, GAME_MODE_EXPERT);
				break;
				
		}
		Intent playGame	= new Intent(this, PPPlayGame.class);
		playGame.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(playGame);
	}

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		setContentView(R.layout.game_mode_layout);
		TYTLibSetMainLayout((RelativeLayout)findViewById(R.id.ty_id_main_layout));
		TYTLibSetRawBackgroundId(0);
		findViewById(R.id.pp_button_easy_mode).setOnClickListener(this);
		findViewById(R.id.pp_button_normal_mode).setOnClickListener(this);
		findViewById(R.id.pp_button_hard_mode).setOnClickListener(this);
		findViewById(R.id.pp_button_expert_mode).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Closes instead of reappearing while the back-to-home flag is set.
		if(TYTUtils.getBackToHome(PPGameMode.this))
			finish();
		super.onResume();
	}

}
