/*
 * Stand-in for com.andrestejero.customratingbar.CustomRatingBar, a rating control that is not
 * served. A small working replacement: a row of five stars; touching a star sets the rating to
 * it (1 to 5), colours the chosen stars with the active colour of that rating and tells the
 * listener. showErrorStars paints the stars in red until a rating is chosen.
 */
package com.andrestejero.customratingbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomRatingBar extends LinearLayout {

    public interface OnStarChangeListener {
        void onStarChange(int rate);
    }

    private static final int STARS = 5;
    private static final int COLOR_INACTIVE = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int COLOR_ERROR = Color.rgb(0xE5, 0x39, 0x35);

    private final TextView[] mStars = new TextView[STARS];
    private int[] mActiveColors = {Color.rgb(0xFF, 0xC1, 0x07)};
    private int mRate;
    private boolean mError;
    private OnStarChangeListener mListener;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STARS; i++) {
            final int rate = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            star.setPadding(8, 0, 8, 0);
            star.setContentDescription(String.valueOf(rate));
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRate(rate);
                }
            });
            mStars[i] = star;
            addView(star);
        }
        paint();
    }

    /** Colour resources of the chosen stars for each rating, from 1 star up. */
    public void setColorStarActive(int... colorResIds) {
        mActiveColors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            mActiveColors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        paint();
    }

    public void showErrorStars() {
        mError = true;
        paint();
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mListener = listener;
    }

    private void setRate(int rate) {
        mRate = rate;
        mError = false;
        paint();
        if (mListener != null) {
            mListener.onStarChange(rate);
        }
    }

    private void paint() {
        int active = mActiveColors[Math.min(Math.max(mRate, 1), mActiveColors.length) - 1];
        for (int i = 0; i < STARS; i++) {
            mStars[i].setTextColor(mError ? COLOR_ERROR : i < mRate ? active : COLOR_INACTIVE);
        }
    }
}
