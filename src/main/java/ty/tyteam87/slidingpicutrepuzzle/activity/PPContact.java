/*
 * Shows the contact screen: after the layout is set and its main layout handed to the library base
 * class, the pp_string_context resource is parsed as HTML into its text view, so markup in the
 * string is rendered rather than shown as text.
 */
package ty.tyteam87.slidingpicutrepuzzle.activity;

import android.text.Html;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ty.tyteam87.slidingpicutrepuzzle.R;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTContanst;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.activity.TYTLibActivity;

public class PPContact extends TYTLibActivity implements TYTContanst {

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		setContentView(R.layout.contact);
		TYTLibSetMainLayout((RelativeLayout)findViewById(R.id.ty_id_main_layout));
		TYTLibSetRawBackgroundId(0);
		
		((TextView)findViewById(R.id.pp_string_context)).setText(Html.fromHtml(getString(R.string.pp_string_context)));
	}

	@Override
	protected void onResume() {
		// Finishes instead of reappearing while the back-to-home flag is set; super.onResume still
		// runs either way.
		if(TYTUtils.getBackToHome(PPContact.this))
			finish();
		super.onResume();
	}

}
