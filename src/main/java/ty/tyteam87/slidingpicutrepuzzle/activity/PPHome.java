/*
 * Home screen with three buttons that open the mode, levels and options screens. Resuming clears
 * the back-to-home flag that the other screens here check in onResume to finish themselves. Back
 * sets the destroy flag through TYTUtils before finishing.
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

public class PPHome extends TYTLibActivity implements View.OnClickListener, TYTContanst {

	private void initScreen(){
		findViewById(R.id.pp_button_play).setOnClickListener(PPHome.this);
		findViewById(R.id.pp_button_levels).setOnClickListener(PPHome.this);
		findViewById(R.id.pp_button_options).setOnClickListener(PPHome.this);
	}
	
	@Override
	public void onClick(View v) {
		TYTLibMediaList.startMediaFromBroadcast(PPHome.this, TY_MEDIA_CLICKED);
		switch(v.getId()){
			case R.id.pp_button_play:
				startActivity(new Intent(PPHome.this, PPGameMode.class));
				break;
			case R.id.pp_button_levels:
				startActivity(new Intent(PPHome.this, PPLevelMode.class));
				break;
			case R.id.pp_button_options:
				startActivity(new Intent(PPHome.this, PPOptions.class));
				break;
		}
	}

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		setContentView(R.layout.home_layout);
		TYTLibSetMainLayout((RelativeLayout)findViewById(R.id.ty_id_main_layout));
		TYTLibSetRawBackgroundId(0);
		initScreen();
	}

	@Override
	protected void onResume() {
		// Cleared before super.onResume, so screens opened from here are not closed at once by a
		// leftover flag.
		TYTUtils.setBackToHome(PPHome.this, false);
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		TYTLibMediaList.startMediaFromBroadcast(PPHome.this, TY_MEDIA_CLICKED);
		
		// The destroy flag is stored before finishing, and the default back handling is not
		// called.
		TYTUtils.setDestroy(this, true);
		finish();
	}

}
