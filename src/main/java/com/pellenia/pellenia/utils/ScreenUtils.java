/*
 * Reads the display size and converts between dp and pixels through the default Display of the
 * context's WindowManager. It also detects when the soft keyboard is shown or hidden by watching
 * the layout passes of a root view. Each conversion helper fetches fresh DisplayMetrics on every
 * call. The only state kept is the shown flag inside each keyboard listener.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

@SuppressWarnings("deprecation")
public class ScreenUtils {

    private ScreenUtils() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static int getScreenWidthInPixels(Context context) {
        Point screen = getScreenInPixels(context);
        return screen.x;
    }

    public static int getScreenHeightInPixels(Context context) {
        Point screen = getScreenInPixels(context);
        return screen.y;
    }

    private static Point getScreenInPixels(Context context) {
        Display display = getDefaultDisplay(context);
        Point screen = new Point();

        // getSize reports the area available to the app, which can leave out system decorations.
        display.getSize(screen);

        return screen;
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private static Display getDefaultDisplay(Context context) {
        return getWindowManager(context).getDefaultDisplay();
    }

    public static int getPixels(int dps, DisplayMetrics metrics) {
        // applyDimension multiplies by the metrics' density and the cast truncates: 10 dp at
        // density 1.5 gives 15, and 3 dp at 1.5 gives 4 (4.5 cut down).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, metrics);
    }

    public static int getDps(Context context, int px) {
        DisplayMetrics metrics = new DisplayMetrics();
        getDefaultDisplay(context).getMetrics(metrics);

        // The cast truncates toward zero: 100 px at density 3 gives 33.
        return (int) (px / metrics.density);
    }

    public static int getPixels(Context context, int dps) {
        DisplayMetrics metrics = new DisplayMetrics();
        getDefaultDisplay(context).getMetrics(metrics);

        // Same conversion as the DisplayMetrics overload but with the display's own metrics: 5 dp
        // at density 2.625 gives 13.
        return (int) (dps * metrics.density);
    }

    public static float getDensity(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        getDefaultDisplay(context).getMetrics(metrics);
        return metrics.density;
    }

    public static void addKeyboardListener(final View root, final OnKeyboardListener listener) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last state reported to the listener, so callbacks fire only on a change.
            private boolean shown = false;

            @Override
            public void onGlobalLayout() {
                final boolean show = isKeyboardVisible();

                // Repeated layout passes in the same state call nothing; only a transition
                // notifies the listener.
                if (show && !shown) {
                    listener.onKeyboardShown();
                    shown = true;
                } else if (!show && shown) {
                    listener.onKeyboardHidden();
                    shown = false;
                }
            }

            private boolean isKeyboardVisible() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                // The keyboard counts as open when more than 15% of the root height lies below the
                // visible frame; root height 2000 with visible bottom 1200 gives 800 > 300.
                return screenHeight - r.bottom > screenHeight * 0.15;
            }
        });
    }

    public interface OnKeyboardListener {
        void onKeyboardHidden();

        void onKeyboardShown();
    }
}
