/*
 * Lets the user pick a region of the temporary theme image and saves it, scaled to the screen, as
 * the theme picture. Setup loads THEMER_TEMP into the image view and, once the view is laid out,
 * has the crop view build its default bound from it. OK maps the crop bound into bitmap
 * coordinates, crops, scales and writes THEMER_FILE, setting RESULT_OK only when the write
 * succeeded; Cancel just finishes.
 */
package ty.tyteam87.slidingpicutrepuzzle.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import ty.tyteam87.slidingpicutrepuzzle.R;
import ty.tyteam87.slidingpicutrepuzzle.customview.PPCropImageView;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTContanst;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.activity.TYTLibActivity;
import tyttoot.tytlib.list.TYTLibMediaList;
import tyttoot.tytlib.view.TYTLibImageView;

public class PPCropImage extends TYTLibActivity implements View.OnClickListener, TYTContanst {

	private TYTLibImageView		image;
	private PPCropImageView		crop;
	
	private void init(){
		image.setImageBitmap(TYTUtils.getImageFromSDCard(this, THEMER_TEMP));
		// Posted so it runs after layout, when the image view has its size and position.
		image.post(new Runnable() {
			
			@Override
			public void run() {
				// The runnable can run after onDestroy has nulled both fields.
				if(image != null){
					crop.createBoundDefault(image);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		TYTLibMediaList.startMediaFromBroadcast(PPCropImage.this, TY_MEDIA_CLICKED);
		switch(v.getId()){
			case R.id.pp_btn_ok:
				Bitmap bitmap = TYTUtils.getImageFromSDCard(this, THEMER_TEMP);
				if(bitmap != null)
				try{
					// The crop bound is offset by the image view's left and top: bound left 120
					// with image left 20 gives left 100. A negative result clamps to 0.
					int left = crop.getChooseBound().left - image.getLeft();
					if(left < 0)
						left = 0;
					int top = crop.getChooseBound().top - image.getTop();
					if(top < 0)
						top = 0;
					int width	= crop.getChooseBound().right - crop.getChooseBound().left;
					// Width is trimmed so the region stays inside the bitmap: left 100 and width
					// 500 on a 560-wide bitmap gives width 460.
					if((left+width) > bitmap.getWidth())
						width = (bitmap.getWidth() - left);
					int height	= crop.getChooseBound().bottom - crop.getChooseBound().top;
					if((top+height) > bitmap.getHeight())
						height = (bitmap.getHeight() - top);
					
					bitmap = Bitmap.createBitmap(bitmap, left, top,	width, height);
					Matrix m = new Matrix();
					RectF inRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
					// Fits the crop into a short-side by long-side screen rectangle keeping its
					// aspect; matrix entries 0 and 4 are the x and y scales. A 460x300 crop into
					// 480x800 scales by about 1.04 to 480x313.
					RectF outRect = new RectF(0, 0, TYTUtils.getMinScreen(this), TYTUtils.getMaxScreen(this));
					m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
					float[] targets = new float[9];
					m.getValues(targets);
					bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*targets[0]), (int)(bitmap.getHeight()*targets[4]), true);
					
					boolean saved = TYTUtils.saveImageToSDCard(this, bitmap, THEMER_FILE);
					
					if(bitmap != null && !bitmap.isRecycled()){
						bitmap.recycle();
					}
					
					// Only when saving went through. A null bitmap, a failed save or a caught
					// error finishes with the default cancelled result.
					if(saved)
						setResult(RESULT_OK);
				}catch (IllegalArgumentException e) {/*Do nothing*/}
				catch (OutOfMemoryError e) {/*Do nothing*/}
				// Runs after success and after a caught error alike, so OK always closes the
				// screen.
				finish();
				break;
			case R.id.pp_btn_cancel:
				finish();
				break;
		}
	}

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		setContentView(R.layout.crop_image);
		TYTLibSetMainLayout((RelativeLayout)findViewById(R.id.ty_id_main_layout));
		TYTLibSetRawBackgroundId(0);
		
		image	= (TYTLibImageView) findViewById(R.id.pp_image_cropping);
		crop 	= (PPCropImageView)	findViewById(R.id.pp_view_cropping);
		
		findViewById(R.id.pp_btn_ok).setOnClickListener(this);
		findViewById(R.id.pp_btn_cancel).setOnClickListener(this);
		
		init();
	}

	@Override
	protected void onResume() {
		if(TYTUtils.getBackToHome(PPCropImage.this))
			finish();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		image.setImageBitmap(null);
		image = null;
		crop = null;
		super.onDestroy();
	}
	
	
}
