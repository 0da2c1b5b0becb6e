/*
 * View helpers for padding and margin edits, animated show, hide and clear operations, delayed
 * scrolling inside a ScrollView, position lookups and dp to pixel conversion. The animated methods
 * snapshot rootView with a ChangeBounds transition and then change the view, so the next frame
 * animates to the new bounds. With a null rootView they apply the change at once and still report
 * completion later through a posted Runnable. The scroll methods wait SCROLL_DELAY_MILLIS so
 * pending layout can settle before positions are read.
 */
package com.pellenia.pellenia.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.support.transition.ChangeBounds;
import android.support.transition.Scene;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class ViewUtils {

    public static final int SCROLL_DELAY_MILLIS = 400;

    private ViewUtils() {
        // private to avoid instantiation
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Updates a view's top void
     *
     * @param view
     * @param voidHeight
     */
    public static void setPaddingTop(View view, int voidHeight) {
        view.setPadding(view.getPaddingLeft(), voidHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Updates a view's bottom void
     *
     * @param view
     * @param voidHeight
     */
    public static void setPaddingBottom(View view, int voidHeight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), voidHeight);
    }

    public static void setMarginTop(ViewGroup.MarginLayoutParams params, int marginTopPx) {
        // Changes only the params object; the caller must set it on the view for a new layout to
        // use it.
        params.setMargins(params.leftMargin, marginTopPx, params.rightMargin, params.bottomMargin);
    }

    public static void setMarginBottom(ViewGroup.MarginLayoutParams params, int marginBottomPx) {
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginBottomPx);
    }

    public static void removeChildrenAnimated(final ViewGroup rootView, final ViewGroup viewToAnimate, final OnEndTransitionListener listener) {
        if (rootView != null) {
            // Made visible first so the removal can be seen animating even if the container was
            // hidden.
            viewToAnimate.setVisibility(View.VISIBLE);

            ChangeBounds transition = new ChangeBounds();

            transition.addListener(new EndTransactionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    if(listener != null) {
                        listener.onTransitionEnd();
                    }
                }
            });

            Scene scene = new Scene(rootView);
            // go snapshots the current bounds under rootView; changes made after it and before the
            // next frame become the end state, which is why the children are removed afterwards.
            TransitionManager.go(scene, transition);
            viewToAnimate.removeAllViews();
        } else {
            viewToAnimate.removeAllViews();
            if (listener != null) {
                // new Handler() binds to the calling thread's Looper, so these methods must run on
                // a thread that has one; posting keeps the callback asynchronous as in the
                // animated branch.
                new Handler().post(new EndTransitionRunner(listener));
            }
        }
    }

    public static void makeViewVisibleAnimated(final ViewGroup rootView, final View viewToAnimate, final OnEndTransitionListener listener) {
        if (rootView != null) {
            // Starting at 1 px tall before the snapshot and switching to WRAP_CONTENT after it
            // lets ChangeBounds grow the view to its natural height.
            viewToAnimate.getLayoutParams().height = 1;
            viewToAnimate.setVisibility(View.VISIBLE);

            ChangeBounds transition = new ChangeBounds();

            transition.addListener(new EndTransactionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    if(listener != null) {
                    listener.onTransitionEnd();
                }
                }
            });

            Scene scene = new Scene(rootView);
            TransitionManager.go(scene, transition);
            viewToAnimate.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        } else {
            viewToAnimate.setVisibility(View.VISIBLE);
            if (listener != null) {
                new Handler().post(new EndTransitionRunner(listener));
            }
        }
    }

    public static void makeViewGoneAnimated(final ViewGroup rootView, final View animatedView, final OnEndTransitionListener listener) {
        if (rootView != null) {
            ChangeBounds transition = new ChangeBounds();
            // Restored in the end callback together with GONE, so a later show starts from the
            // caller's own height.
            final int originalHeight = animatedView.getLayoutParams().height;
            transition.addListener(new EndTransactionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    animatedView.getLayoutParams().height = originalHeight;
                    animatedView.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onTransitionEnd();
                    }
                }
            });

            Scene scene = new Scene(rootView);
            TransitionManager.go(scene, transition);
            // Shrinking to 1 px after the snapshot animates the collapse; the view only becomes
            // GONE once the transition ends.
            animatedView.getLayoutParams().height = 1;
        } else {
            animatedView.setVisibility(View.GONE);
            if (listener != null) {
                new Handler().post(new EndTransitionRunner(listener));
            }
        }
    }

    public static void scrollTo(final ScrollView scrollView, final View view) {
        scrollView.postDelayed(new Runnable() {
            public void run() {
                // The offset is measured from the scroll view's content child, which is the
                // coordinate space smoothScrollTo uses.
                scrollView.smoothScrollTo(0, getRelativeTopOnScroll(scrollView, view));
            }
        }, SCROLL_DELAY_MILLIS);
    }

    public static void scrollToBottom(final ScrollView scrollView) {
        scrollView.postDelayed(new Runnable() {
            public void run() {
                // getBottom is the scroll view's edge in its parent's coordinates, not the content
                // height; ScrollView clamps the target to its scroll range.
                scrollView.smoothScrollTo(0, scrollView.getBottom());
            }
        }, SCROLL_DELAY_MILLIS);
    }

    public static boolean isViewVisible(ScrollView scrollView, View view) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // getLocalVisibleRect overwrites scrollBounds with the visible part of view in its own
        // coordinates, so equal heights mean the view is fully visible vertically.
        return view.getLocalVisibleRect(scrollBounds) && view.getHeight() == scrollBounds.height();
    }

    public static int getRelativeTopOnScroll(final FrameLayout scrollFrame, final View childView) {
        return getRelativeTop(scrollFrame.getChildAt(0), childView);
    }

    /**
     * Adds getTop of each parent up to but not including ancestor: a child at top 20 inside a
     * layout at top 100 under ancestor gives 120. ancestor must be in the parent chain, otherwise
     * the walk runs out of parents.
     */
    public static int getRelativeTop(final View ancestor, final View childView) {
        ViewParent parent = childView.getParent();
        int relativeTop = childView.getTop();
        while (parent != ancestor) {
            if (parent instanceof View) {
                View v = (View) parent;
                relativeTop += v.getTop();
            }
            parent = parent.getParent();
        }
        return relativeTop;
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates: at density 2.625, 10 dp gives 26 px.
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        // Also truncates, so 26 px at density 2.625 converts back to 9 dp, not 10.
        return (int)(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The posted runnable keeps the listener alive until it runs, so the callback is not lost.
     */
    private static class EndTransitionRunner implements Runnable {
        private final OnEndTransitionListener listener;

        public EndTransitionRunner(OnEndTransitionListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onTransitionEnd();
            }
        }
    }

    /**
     * Called once the animation ends, or on a later message of the calling thread when no rootView
     * is given.
     */
    public interface OnEndTransitionListener {
        void onTransitionEnd();
    }

    /**
     * Empty defaults so anonymous subclasses implement only onTransitionEnd.
     */
    private static abstract class EndTransactionListener implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {
        }

        @Override
        public void onTransitionCancel(Transition transition) {
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }
    }
}
