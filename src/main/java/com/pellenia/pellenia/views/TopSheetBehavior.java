package com.pellenia.pellenia.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A CoordinatorLayout behavior for a sheet that hangs from the top of the screen: collapsed, only
 * its last peekHeight pixels show; expanded, it shows whole. The states use the values of the
 * support library's BottomSheetBehavior.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    /**
     * Told of every state change and of the offset of the sheet: 0 collapsed, 1 expanded.
     */
    public abstract static class TopSheetCallback {
        public abstract void onStateChanged(@NonNull View topSheet, int newState);

        public abstract void onSlide(@NonNull View topSheet, float slideOffset);
    }

    private int mState = STATE_COLLAPSED;
    private int mPeekHeight;
    private V mView;
    private TopSheetCallback mCallback;

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        mView = child;
        ViewCompat.offsetTopAndBottom(child, getTopForState(mState) - child.getTop());
        return true;
    }

    private int getTopForState(int state) {
        if (state == STATE_EXPANDED || mView == null) {
            return 0;
        }
        return Math.min(0, mPeekHeight - mView.getHeight());
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = Math.max(0, peekHeight);
        if (mView != null && mState == STATE_COLLAPSED) {
            mView.requestLayout();
        }
    }

    public void setTopSheetCallback(TopSheetCallback callback) {
        mCallback = callback;
    }

    /**
     * Moves the sheet to STATE_EXPANDED or STATE_COLLAPSED at once; other states are ignored.
     */
    public final void setState(int state) {
        if (state == mState || (state != STATE_EXPANDED && state != STATE_COLLAPSED)) {
            return;
        }
        mState = state;
        if (mView != null) {
            ViewCompat.offsetTopAndBottom(mView, getTopForState(state) - mView.getTop());
            if (mCallback != null) {
                mCallback.onSlide(mView, state == STATE_EXPANDED ? 1f : 0f);
                mCallback.onStateChanged(mView, state);
            }
        }
    }

    public final int getState() {
        return mState;
    }

    /**
     * The behavior of a view laid out in a CoordinatorLayout with this behavior.
     *
     * @throws IllegalArgumentException when the view has no TopSheetBehavior
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> TopSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof TopSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with TopSheetBehavior");
        }
        return (TopSheetBehavior<V>) behavior;
    }
}
