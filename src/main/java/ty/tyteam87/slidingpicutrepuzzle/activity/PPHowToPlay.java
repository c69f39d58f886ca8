/*
 * Shows the how-to-play screen: after the layout is set and its main layout handed to the library
 * base class, the pp_string_help resource is parsed as HTML into its text view, so its markup is
 * rendered.
 */
package ty.tyteam87.slidingpicutrepuzzle.activity;

import android.text.Html;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ty.tyteam87.slidingpicutrepuzzle.R;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTContanst;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.activity.TYTLibActivity;

public class PPHowToPlay extends TYTLibActivity implements TYTContanst {

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		setContentView(R.layout.how_to_play);
		TYTLibSetMainLayout((RelativeLayout)findViewById(R.id.ty_id_main_layout));
		TYTLibSetRawBackgroundId(0);
		
		((TextView)findViewById(R.id.pp_string_help)).setText(Html.fromHtml(getString(R.string.pp_string_help)));
	}

	@Override
	protected void onResume() {
		// Finishes instead of reappearing while the back-to-home flag is set.
		if(TYTUtils.getBackToHome(PPHowToPlay.this))
			finish();
		super.onResume();
	}

}
