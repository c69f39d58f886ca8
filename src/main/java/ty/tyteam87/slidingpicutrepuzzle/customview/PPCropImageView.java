/*
 * Draws a blue square outline over a given image view and lets the user drag it around inside that
 * image's bounds. createBoundDefault must run first: until it does, image is null, so touches are
 * ignored and nothing is drawn. Each MOVE turns the finger's step since the last event into a
 * delta. resetBound clamps that delta to the image edges before shifting the square. The square's
 * size is fixed when it is first centered.
 */
package ty.tyteam87.slidingpicutrepuzzle.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import tyttoot.tytlib.view.TYTLibImageView;

public class PPCropImageView extends View {

    /**
     * Last touch point; each MOVE measures from here and then overwrites it, so deltas are per
     * step and not from the first press.
     */
    private Point touchDown;

    private Paint mPaint;
    private TYTLibImageView image;
    /**
     * Selection in the image's layout coordinates (its getLeft/getTop space); null until
     * createBoundDefault.
     */
    private Rect chooseBound;

    /**
     * Stores the image, makes a new touchDown and chooseBound, then centers the square; a second
     * call replaces the Rect, so one taken earlier from getChooseBound stops moving.
     */
    public void createBoundDefault(TYTLibImageView image){
        if(mPaint==null)init();
        this.image = image;
        touchDown = new Point();
        chooseBound = new Rect();
        setBoundDefault();
    }

    public PPCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PPCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PPCropImageView(Context context) {
        super(context);
        init();
    }

    /**
     * Returns the live Rect, not a copy, so later drags change what the caller holds.
     */
    public Rect getChooseBound(){
        return  chooseBound;
    }

    /**
     * Outline only, 4px and round-jointed, so the picture underneath stays visible.
     */
    private void init(){
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4);
        mPaint.setFilterBitmap(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, which keeps the MOVE events of a gesture coming to this view after
        // its DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(image==null){
                    break;
                }
                touchDown.x = (int) event.getX();
                touchDown.y = (int) event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if(image==null){
                    break;
                }
                // E.g. anchor (100,100) and finger (112,95) give a delta of (12,-5).
                int _xMove = (int) (event.getX() - touchDown.x);
                int _yMove = (int) (event.getY() - touchDown.y);
                resetBound(_xMove,_yMove);
                invalidate();
                touchDown.x = (int) event.getX();
                touchDown.y = (int) event.getY();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(image!=null){
            canvas.drawRect(chooseBound.left, chooseBound.top, chooseBound.right, chooseBound.bottom, mPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Half side is the smaller of half width and half height, e.g. image 0..600 by 100..500 gives
     * center (300,300), half side min(300,200)=200 and square 100..500 on both axes.
     */
    private void setBoundDefault(){
        int _xChoose = (image.getRight() + image.getLeft()) / 2;
        int _yChoose = (image.getBottom() + image.getTop()) / 2;
        int _halfSide = _xChoose - image.getLeft() < _yChoose - image.getTop() ?
                _xChoose - image.getLeft() : _yChoose - image.getTop();
        chooseBound.left = _xChoose - _halfSide;
        chooseBound.right = _xChoose + _halfSide;
        chooseBound.top = _yChoose - _halfSide;
        chooseBound.bottom = _yChoose + _halfSide;
        while (chooseBound.left < image.getLeft()) {
            chooseBound.left++;
        }
        while (chooseBound.right > image.getRight()) {
            chooseBound.right--;
        }
        while (chooseBound.top < image.getTop()) {
            chooseBound.top++;
        }
        while (chooseBound.bottom > image.getBottom()) {
            chooseBound.bottom--;
        }
        invalidate();
    }

    /**
     * Shrinks each delta a pixel at a time until the leading edge stays inside the image, then
     * moves all four sides equally so size never changes; e.g. right 500, image right 520, xAdd 30
     * becomes 20.
     */
    private void resetBound(int xAdd,int yAdd){
        if(xAdd>0){
            while (chooseBound.right+xAdd>image.getRight()) {
                xAdd--;
            }
        }else{
            while (chooseBound.left+xAdd<image.getLeft()) {
                xAdd++;
            }
        }
        if(yAdd>0){
            while (chooseBound.bottom+yAdd>image.getBottom()) {
                yAdd--;
            }
        }else{
            while (chooseBound.top+yAdd<image.getTop()) {
                yAdd++;
            }
        }
        chooseBound.right+=xAdd;
        chooseBound.left+=xAdd;
        chooseBound.bottom+=yAdd;
        chooseBound.top+=yAdd;
    }
}
