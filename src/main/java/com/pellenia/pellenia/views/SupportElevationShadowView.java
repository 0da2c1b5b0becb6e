/*
 * Shadow strip view that is GONE, taking no layout space, on Lollipop and later. Below that it is
 * visible and shows a grey drop-shadow drawable as its background. Every constructor applies this
 * through init.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.pellenia.pellenia.R;

public class SupportElevationShadowView extends View {

    public SupportElevationShadowView(Context context) {
        super(context);
        init ();
    }

    public SupportElevationShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init ();
    }

    public SupportElevationShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init ();
    }

    public SupportElevationShadowView(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init ();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setBackgroundResource(R.drawable.drop_shadow_grey15);
        }
    }
}
