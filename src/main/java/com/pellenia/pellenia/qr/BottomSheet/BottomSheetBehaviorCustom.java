package com.pellenia.pellenia.qr.BottomSheet;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom sheet behavior for a sheet that holds a ViewPager of scrolling pages. The stock behavior
 * picks the first nested-scrolling view it finds (the first page) when it lays the sheet out; this
 * one is paired with {@link BottomSheetListener}, which leaves nested scrolling on only in the
 * shown page and lays the sheet out again, so dragging follows the page in view.
 * Set it on the sheet with app:layout_behavior.
 */
public class BottomSheetBehaviorCustom<V extends View> extends BottomSheetBehavior<V> {

    public BottomSheetBehaviorCustom() {
        super();
    }

    public BottomSheetBehaviorCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of a view inside a CoordinatorLayout, which must be a BottomSheetBehaviorCustom.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorCustom<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorCustom)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorCustom");
        }
        return (BottomSheetBehaviorCustom<V>) behavior;
    }
}
