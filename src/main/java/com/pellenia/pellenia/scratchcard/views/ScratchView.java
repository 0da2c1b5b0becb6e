/*
 * Shows a cover image that the user erases by touch. onTouchEvent records the touch point and
 * calls invalidate. onDraw then punches a transparent circle into a private mutable copy of the
 * image and paints that copy. A listener, if set, hears what share of the image is cleared. reset
 * loads a fresh copy and points the drawing canvas at it.
 */
package com.pellenia.pellenia.scratchcard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pellenia.pellenia.R;

public class ScratchView extends View{

    /**
     * Alpha 0 with DST_IN multiplies the bitmap's alpha by 0 wherever this paint draws, so each
     * drawn circle becomes a hole.
     */
    private Paint mPaint;
    private Bitmap mBitmap;
    private Canvas mCanvas;

    /**
     * False until the first touch, so draws before any scratching report nothing to the listener.
     */
    private boolean mScratched = false;

    /**
     * Last touch point and erase radius in pixels; r stays 0 until a touch, so the circle onDraw
     * draws before then clears nothing.
     */
    private int x = 0;
    private int y = 0;
    private int r = 0;

    private int mSrc;
    private int mRadio;

    private OnScratchListener mOnScratchListener;

    interface OnScratchListener{
        void onScratch(float percentage);
    }

    public void setOnScratchListener(OnScratchListener listener){

        mOnScratchListener = listener;

    }

    public ScratchView(Context context) {
        super(context);
        init(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){

        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScratchView, 0, 0);
            // index 0: scratch radius, index 1: cover image resource
            mRadio    = ta.getDimensionPixelSize(R.styleable.ScratchView_scratchRadius, (int) getResources().getDimension(R.dimen.scratch_radio));
            mSrc      = ta.getResourceId(R.styleable.ScratchView_scratchSrc, 0);
            ta.recycle();
        } else {
            // Made in code: the radius and cover the layout gives the card.
            mRadio    = (int) getResources().getDimension(R.dimen.scratch_radio);
            mSrc      = R.drawable.scratch_card_cover;
        }

        setFocusable(true);
        setBackgroundColor(Color.TRANSPARENT);

        mPaint = new Paint();
        mPaint.setAlpha(0);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setAntiAlias(true);

        mBitmap = loadBitmap();

        mCanvas = new Canvas();
        mCanvas.setBitmap(mBitmap);
        mCanvas.drawBitmap(mBitmap, 0f, 0f, null);
    }

    private Bitmap loadBitmap(){

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mSrc);
        bitmap.setHasAlpha(true);
        // The copy is mutable ARGB_8888, which a Canvas needs to draw into and which holds the
        // per-pixel alpha that the percentage count reads.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);

    }

    protected void onDraw(Canvas canvas) {

        mCanvas.drawCircle(x, y, r, mPaint);
        canvas.drawBitmap(mBitmap, 0f, 0f, null);

        if(mScratched && mOnScratchListener != null){
            float percentage = getScratchPercentage();
            mOnScratchListener.onScratch(percentage);
        }

        super.onDraw(canvas);
    }

    /**
     * Samples every fourth pixel on each axis and returns the share of fully transparent samples,
     * from 0 to 100. The divisor counts samples with each side rounded up: a 10 by 8 bitmap
     * samples columns 0, 4, 8 and rows 0, 4, and (13/4)*(11/4) = 3*2 = 6.
     */
    private float getScratchPercentage() {
        int count = 0;
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int skip = 4;
        for (int i = 0; i < width ; i+=skip) {
            for (int j = 0; j < height; j+=skip) {
                if (Color.alpha(mBitmap.getPixel(i, j)) == 0) {
                    count++;
                }
            }
        }

        return (((float)count / ( ((width + skip - 1) / skip) * ((height + skip - 1) / skip) )) * 100f);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Every event, moves included, erases at its point; returning true keeps the rest of the
        // gesture coming to this view.
        mScratched = true;
        x = (int) event.getX();
        y = (int) event.getY();
        r = mRadio;
        invalidate();
        return true;

    }

    public void reset(){

        mScratched = false;
        x = 0;
        y = 0;
        r = 0;

        // The old copy already has holes, so a fresh one is loaded and the canvas must be rebound
        // to it, or onDraw would keep erasing the dropped bitmap.
        mBitmap = loadBitmap();
        mCanvas.setBitmap(mBitmap);
        invalidate();
    }

}
