/*
 * Rotates the animated view about a vertical axis through its centre, from 0 to 180 degrees over
 * the run, and swaps which of the two views is visible at the midpoint. initialize records the
 * centre and resets the swap flag, so one instance can be started again. applyTransformation then
 * rebuilds the rotation matrix on every frame.
 */
package com.pellenia.pellenia.views;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a container over like a card: the first half rotates fromView away, then toView takes its
 * place (fromView GONE, toView VISIBLE) and rotates in. Start it on the parent of both views.
 */
public class FlipAnimation extends Animation {

    private final View mFromView;
    private final View mToView;
    private final Camera mCamera = new Camera();
    private float mCenterX;
    private float mCenterY;
    private boolean mSwapped;

    public FlipAnimation(View fromView, View toView) {
        mFromView = fromView;
        mToView = toView;
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The width and height passed in are the animated view's own size, so the pivot is its
        // centre.
        mCenterX = width / 2f;
        mCenterY = height / 2f;
        mSwapped = false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = (float) (180.0 * interpolatedTime);
        // From halfway on, the angle is shifted by -180. Time 0.5 gives -90 and 0.75 gives 135 -
        // 180 = -45, so the new face turns in from edge-on to flat instead of showing mirrored.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180.f;
            // The flag makes the visibility swap happen once per run, not on every later frame.
            if (!mSwapped) {
                mFromView.setVisibility(View.GONE);
                mToView.setVisibility(View.VISIBLE);
                mSwapped = true;
            }
        }

        Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Camera rotates about the origin, so the centre is moved to the origin first and back
        // afterwards, which turns the view about its own centre.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
