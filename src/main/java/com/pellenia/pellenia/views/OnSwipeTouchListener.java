/*
 * Feeds every touch event into a GestureDetector whose private listener classifies flings.
 * Subclasses override onSwipeLeft and onSwipeRight, which do nothing by default. A fling counts as
 * a swipe only if it is more horizontal than vertical and passes both the distance and the
 * velocity threshold.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports quick horizontal flings as onSwipeLeft / onSwipeRight. onTouch
 * returns true only when a swipe was recognized.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Both thresholds are compared with the raw values GestureDetector reports: pixels for
     * distance and pixels per second for velocity.
     */
    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector mGestureDetector;

    public OnSwipeTouchListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Not consumed, so the view under the finger keeps its own touch handling.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The start event can be null; without it no distance can be measured, so the fling is
            // ignored.
            if (e1 == null || e2 == null) {
                return false;
            }
            float distanceX = e2.getX() - e1.getX();
            float distanceY = e2.getY() - e1.getY();
            // For example, dx = -150 and dy = 40 at velocityX -800 passes all three tests and,
            // being negative, counts as a left swipe. A dx of 90 fails the distance test however
            // fast the fling is.
            if (Math.abs(distanceX) > Math.abs(distanceY)
                    && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (distanceX > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
                // True consumes the event, and onTouch passes it back to the view.
                return true;
            }
            return false;
        }
    }
}
