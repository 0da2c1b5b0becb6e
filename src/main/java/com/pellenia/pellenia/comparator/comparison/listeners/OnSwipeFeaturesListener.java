/*
 * Follows one finger on a RecyclerView and moves the products TabLayout indicator along with a
 * horizontal drag, then snaps the indicator back to the selected tab when the finger lifts or the
 * gesture is cancelled. The superclass's onTouch runs first, and this logic runs only when it
 * returns false. Each gesture locks to one direction once it passes the threshold on its dominant
 * axis. During the snap-back, showing the product on reselection is turned off on the tab
 * listener. onSwipeLeft and onSwipeRight move the selection one tab forward or back.
 */
package com.pellenia.pellenia.comparator.comparison.listeners;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.views.OnSwipeTouchListener;

import java.lang.ref.WeakReference;

/**
 * Handle horizontal swipes to update tab selection and perform the page
 * slide animation.
 */
public class OnSwipeFeaturesListener extends OnSwipeTouchListener {

    private static final int NO_POINTER_ID = -1;
    /**
     * Pixel distance, compared with raw getX/getY deltas, that a move must pass on one axis before
     * the gesture counts as horizontal or vertical.
     */
    private static final float SCROLL_THRESHOLD = 100;

    /**
     * Treated as the length of one full page, so a drag across the whole screen moves the
     * indicator by exactly one tab.
     */
    private final float screenWidth;
    private final WeakReference<TabLayout> weakTabLayout;
    private final WeakReference<OnProductsTabSelectedListener> weakTabSelectedListener;

    /**
     * Where the tracked pointer went down; every move measures its total delta from here, not from
     * the previous move.
     */
    private float initialX, initialY;
    /**
     * NO_POINTER_ID between gestures, so move events arriving without a preceding down are
     * ignored.
     */
    private int activePointerId = NO_POINTER_ID;
    /**
     * Direction lock for the current gesture; at most one of them becomes true, and both are reset
     * on ACTION_DOWN.
     */
    private boolean horizontal, vertical;

    public OnSwipeFeaturesListener(Context context, TabLayout productsTabs, OnProductsTabSelectedListener productTabsListener) {
        super(context);
        this.screenWidth = ScreenUtils.getScreenWidthInPixels(context);
        this.weakTabLayout = new WeakReference<>(productsTabs);
        this.weakTabSelectedListener = new WeakReference<>(productTabsListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the superclass reports the event as consumed, that result is returned unchanged and
        // none of the logic below runs.
        boolean superFired = super.onTouch(v, event);
        if (!superFired && weakTabLayout.get() != null && v instanceof RecyclerView) {

            final TabLayout tabLayout = weakTabLayout.get();

            final int action = MotionEventCompat.getActionMasked(event);
            // Read again on every event, so drag progress and the snap-back both refer to the tab
            // that is selected at that moment.
            final int selectedTabIndex = tabLayout.getSelectedTabPosition();

            switch (action) {

                case MotionEvent.ACTION_DOWN: {
                    // Remember where the initial touch and finger id started
                    activePointerId = event.getPointerId(0);
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    initialX = event.getX(pointerIndex);
                    initialY = event.getY(pointerIndex);
                    horizontal = vertical = false;
                    // Returning false leaves the down event to the RecyclerView's own handling.
                    return superFired;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (activePointerId == NO_POINTER_ID) {
                        return superFired;
                    }

                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    // findPointerIndex gives -1 when the tracked pointer is no longer part of the
                    // event.
                    if (pointerIndex == -1) {
                         return superFired;
                    }

                    final float totalDeltaX = event.getX(pointerIndex) - initialX;
                    final float totalDeltaY = event.getY(pointerIndex) - initialY;

                    final float offsetX = Math.abs(totalDeltaX);
                    final float offsetY = Math.abs(totalDeltaY);

                    // Once a gesture is locked vertical, the indicator is never moved for the rest
                    // of it.
                    if (!vertical) {
                        // After the lock, every later move updates the indicator, even if the
                        // finger comes back under the threshold.
                        if (horizontal ||
                                (offsetX > SCROLL_THRESHOLD && offsetX > offsetY)) { // We're swiping

                            if (!horizontal) {
                                // First horizontal move of this gesture
                                horizontal = true;
                            }

                            // Example with screenWidth 1080: dragging 540 px left gives progress
                            // 0.5, so the indicator sits halfway toward the next tab. Dragging 270
                            // px right from tab 2 gives -0.25, so the indicator is placed at tab 1
                            // with offset 0.75. On tab 0, a rightward drag leaves the indicator
                            // where it is.
                            final float progress = -(totalDeltaX / screenWidth);
                            if (progress >= 0) {
                                tabLayout.setScrollPosition(selectedTabIndex, progress, true);

                            } else if (selectedTabIndex > 0){
                                tabLayout.setScrollPosition(selectedTabIndex - 1, progress + 1, true);
                            }
                        }
                    }

                    // The vertical lock is only decided while the gesture is not already
                    // horizontal.
                    if (!horizontal) {
                        if (offsetY > SCROLL_THRESHOLD && offsetY > offsetX) {
                            // We're scrolling vertically
                            vertical = true;
                        }
                    }

                    // Move events are consumed only once the gesture is horizontal, so vertical
                    // list scrolling still reaches the RecyclerView.
                    return horizontal;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Stops tracking, so moves are ignored until the next ACTION_DOWN.
                    activePointerId = NO_POINTER_ID;

                    // Snap the tab indicator back to the selected tab
                    final TabLayout.Tab tab = tabLayout.getTabAt(selectedTabIndex);
                    if (tab != null) {
                        if (weakTabSelectedListener.get() != null) {
                            // Disable showing the product on reselection, so the product
                            // is not shown again
                            weakTabSelectedListener.get().disableShowProductOnTabReselected();
                        }

                        tab.select();

                        if (weakTabSelectedListener.get() != null) {
                            // Re-enable showing the product on reselection
                            weakTabSelectedListener.get().enableShowProductOnTabReselected();
                        }

                    }

                    return superFired;
                }

            } // switch (action)

        } else {
            return superFired;
        }

        return superFired;
    }

    @Override
    public void onSwipeRight() {
        // Moves the selection to the previous tab; nothing happens on the first tab or when no tab
        // is selected.
        if (weakTabLayout.get() != null) {
            TabLayout comparingTabs = weakTabLayout.get();
            int currentItem = comparingTabs.getSelectedTabPosition();
            if (currentItem > 0) {
                TabLayout.Tab newTab = comparingTabs.getTabAt(currentItem - 1);
                if (newTab != null) {
                    newTab.select();
                }
            }
        }
    }

    @Override
    public void onSwipeLeft() {
        if (weakTabLayout.get() != null) {
            TabLayout comparingTabs = weakTabLayout.get();
            int currentItem = comparingTabs.getSelectedTabPosition();
            // -1 means no tab is selected; the bound check that follows keeps the last tab
            // selected when swiping past it.
            if (currentItem > -1) {
                int nextItem = currentItem + 1;
                if (nextItem < comparingTabs.getTabCount()) {
                    TabLayout.Tab newTab = comparingTabs.getTabAt(nextItem);
                    if (newTab != null) {
                        newTab.select();
                    }
                }
            }
        }
    }

}
