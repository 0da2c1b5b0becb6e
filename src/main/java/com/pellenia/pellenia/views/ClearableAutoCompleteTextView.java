/*
 * Keeps a clear drawable in the end (right) compound slot while a flag is set, and intercepts
 * touches that end over that slot. init loads and sizes the drawable, then starts with the button
 * hidden. showClearButton and hideClearButton change only the right-hand compound drawable.
 * onTouchEvent uses the same flag and the drawable's bounds to decide whether a lifted finger
 * clears the text.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pellenia.pellenia.R;

/**
 * Auto-complete field with a clear button at its end, shown and hidden by the caller; a tap on the
 * button empties the field.
 */
public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private Drawable mClearDrawable;
    private boolean mClearButtonVisible;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // setCompoundDrawables draws a drawable at its bounds, so they are set to its intrinsic
        // size here; with unset bounds it would draw at zero size and the tap zone below would
        // shrink to the right padding.
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear_grey80_24dp);
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        hideClearButton();
    }

    public void showClearButton() {
        mClearButtonVisible = true;
        // getCompoundDrawables returns left, top, right and bottom in that order; only index 2 is
        // replaced, so the others are kept.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], mClearDrawable, drawables[3]);
    }

    public void hideClearButton() {
        mClearButtonVisible = false;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap zone is measured inward from the right edge: with width 400, right padding 16
        // and a 48-wide drawable, a lift at x >= 336 clears the text. Only ACTION_UP is taken, so
        // down and move events still reach the normal handler.
        if (mClearButtonVisible && mClearDrawable != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
