package com.pellenia.pellenia.myaccount;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/** What a user does on the screens of the my-account, gift-list, help and stores tests. */
public final class Steps {

    private Steps() {
    }

    /** Like BackendRule.waitUntil, but the main looper's clock moves on, so delayed posts run too. */
    public static void waitFor(BooleanSupplier condition) {
        BackendRule.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The screens started here, to move them through their lifecycle as the system would. */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * The next screen the activity starts (waiting for a delayed start), opened with the app's own
     * intent; the screen below is paused and stopped meanwhile.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from, type);
        ActivityController<?> below = from.isFinishing() ? null : CONTROLLERS.get(from);
        if (below != null) {
            below.pause();
        }
        T next = start(type, intent);
        if (below != null) {
            below.stop();
        }
        return next;
    }

    /** The next intent the activity starts for that screen; screens opened on top first (the home's what's new) are passed by. */
    public static Intent nextIntent(Activity from, Class<?> type) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            while (next != null && !isFor(next, type)) {
                shadowOf(from).getNextStartedActivity();
                next = shadowOf(from).peekNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private static boolean isFor(Intent intent, Class<?> type) {
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    /** Hands the result of a finished screen back to the screen that started it for a result, which comes back on top. */
    public static void returnResult(Activity to, Activity finished) {
        ActivityController<?> below = CONTROLLERS.get(to);
        ActivityController<?> top = CONTROLLERS.get(finished);
        top.pause();
        if (below != null) {
            below.restart();
        }
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        if (below != null) {
            below.resume();
        }
        top.stop().destroy();
    }

    /** A tap on an item of the home drawer. */
    public static void drawer(Activity home, int itemId) {
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(itemId, 0);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A finger put down on the view and lifted at the same place. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** A tap on the shown text: the nearest view that listens for clicks takes it. */
    public static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no shown text " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** True when the dialog shown last is still up and shows the text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && Screens.shows(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the positive button of the alert shown last. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
