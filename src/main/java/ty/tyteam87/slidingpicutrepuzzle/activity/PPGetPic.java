/*
 * Shows the built-in theme images in a swipeable pager and, on a tap, makes the current one the
 * theme picture. onTouch tells a tap from a swipe by the press position and a 20 pixel slop, and
 * returns false so the pager still handles paging. On a tap the page index is stored, and the
 * image is decoded and scaled to the screen size, written to THEMER_FILE and recycled. The screen
 * then finishes. ThemerAdapter supplies one image page per entry of IMAGE_RESOURCE_LIST.
 */
package ty.tyteam87.slidingpicutrepuzzle.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ty.tyteam87.slidingpicutrepuzzle.R;
import ty.tyteam87.slidingpicutrepuzzle.utils.PPImageResizer;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTContanst;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.activity.TYTLibActivity;
import tyttoot.tytlib.view.TYTLibImageView;

public class PPGetPic extends TYTLibActivity implements TYTContanst, View.OnTouchListener {
	
	/**
	 * Set on each press, cleared once the finger moves too far, read on release.
	 */
	private boolean		viewClickable;
	private float		currentTouchDownX;
	private float		currentTouchDownY;

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		setContentView(R.layout.themer_layout);
		TYTLibSetMainLayout((RelativeLayout)findViewById(R.id.ty_id_main_layout));
		TYTLibSetRawBackgroundId(0);
		
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		
		ThemerAdapter adapter = new ThemerAdapter(this);
		pager.setAdapter(adapter);
		
		pager.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				viewClickable 		= true;
				currentTouchDownY 	= event.getY();
				currentTouchDownX	= event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				if(viewClickable){
					// Movement over 20 pixels on either axis ends the tap: a press at (100,200)
					// then a move to (125,205) gives dx 25, so the release picks nothing.
					if(Math.abs(currentTouchDownX - event.getX()) > 20.0f || Math.abs(currentTouchDownY - event.getY()) > 20.0f)
						viewClickable = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				if(viewClickable && v instanceof ViewPager){
					// The chosen index is stored first: when no saved theme image can be read,
					// the picture is loaded from it.
					TYTUtils.setThemerDefault(this, ((ViewPager)v).getCurrentItem());
					// A NullPointerException from decoding, scaling or saving is swallowed, and
					// the screen still finishes with the index already stored.
					try{
						// Both steps take the screen's short and long sides as the target size.
						Bitmap bitmap = PPImageResizer.decodeSampledBitmapFromResource(getResources(), IMAGE_RESOURCE_LIST[((ViewPager)v).getCurrentItem()],TYTUtils.getMinScreen(this), TYTUtils.getMaxScreen(this));
						bitmap = PPImageResizer.decodeSampledBitmapFromBitmapByMatrixScale(bitmap, TYTUtils.getMinScreen(this), TYTUtils.getMaxScreen(this));
						
						TYTUtils.saveImageToSDCard(this, bitmap, THEMER_FILE);
						
						if(bitmap != null && !bitmap.isRecycled()){
							bitmap.recycle();
						}
					}catch(NullPointerException e){
						/*Do nothing*/
					}
					finish();
				}
				break;
		}
		return false;
	}
	
	private class ThemerAdapter extends PagerAdapter{
		LayoutInflater inflater;
		
		public ThemerAdapter(Context context){
			inflater	= LayoutInflater.from(context);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The inflated page itself is the key returned, which isViewFromObject matches by
			// identity and destroyItem removes.
			View themer = inflater.inflate(R.layout.themer_row_layout, null);
			TYTLibImageView image = (TYTLibImageView) themer.findViewById(R.id.themer_icon);
			image.setImageResource(IMAGE_RESOURCE_LIST[position]);
			container.addView(themer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			container.setTag(themer);
			return themer;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView((View)obj);
		}

		@Override
		public int getCount() {
			return IMAGE_RESOURCE_LIST.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	protected void onResume() {
		if(TYTUtils.getBackToHome(PPGetPic.this))
			finish();
		super.onResume();
	}

}
