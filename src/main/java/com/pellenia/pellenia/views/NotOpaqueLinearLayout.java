/*
 * LinearLayout whose opacity report depends on a TopSheetBehavior attached through
 * CoordinatorLayout params. In any other setup it reports the same as LinearLayout.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class NotOpaqueLinearLayout extends LinearLayout {

    public NotOpaqueLinearLayout(Context context) {
        super(context);
    }

    public NotOpaqueLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotOpaqueLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NotOpaqueLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean isOpaque() {
        // Android uses isOpaque to decide whether the views behind this one must be drawn;
        // returning false makes them be drawn.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            final CoordinatorLayout.Behavior behavior
                    = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            // With a TopSheetBehavior, the layout counts as opaque only if the behavior's state
            // differs from BottomSheetBehavior.STATE_EXPANDED and the superclass also reports
            // opaque. In that expanded state it always reports false.
            if (behavior instanceof TopSheetBehavior) {
                return ((TopSheetBehavior) behavior).getState()
                        != BottomSheetBehavior.STATE_EXPANDED && super.isOpaque();
            }
        }
        return super.isOpaque();
    }
}
