package com.pellenia.pellenia.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.HashSet;
import java.util.Set;

/**
 * Adapter whose rows fade in the first time each position is shown (unless animations are
 * disabled with enableAnimation(false)). Subclasses call
 * super.onBindViewHolder; a row rebound on purpose (an item refreshed in place) can skip the
 * animation once with singleDisableAnimationForPosition.
 */
public abstract class AnimatedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final long ANIMATION_DURATION = 300;

    private int mLastAnimatedPosition = -1;
    private boolean mAnimationEnabled = true;
    private final Set<Integer> mSkipAnimationPositions = new HashSet<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
        View itemView = holder.itemView;
        itemView.clearAnimation();
        if (mSkipAnimationPositions.remove(position)) {
            return;
        }
        if (position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            if (!mAnimationEnabled) {
                return;
            }
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(ANIMATION_DURATION);
            itemView.startAnimation(animation);
        }
    }

    /**
     * While disabled, rows are shown without animation.
     */
    public void enableAnimation(boolean enabled) {
        mAnimationEnabled = enabled;
    }

    /**
     * The next bind of this position shows the row without animating it.
     */
    public void singleDisableAnimationForPosition(int position) {
        mSkipAnimationPositions.add(position);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }
}
