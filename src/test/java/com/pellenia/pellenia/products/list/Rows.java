package com.pellenia.pellenia.products.list;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenia.backend.Backend;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.DeepLinkActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Test steps shared by the catalog, cart-wishlist and product-detail tests: links as the app routes them, list rows. */
public final class Rows {

    private Rows() {
    }

    /** The intent the app's deep-link router starts for an app link (ACTION_VIEW intent or URI). */
    public static Intent route(Intent view) {
        return shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, view).create().get()).getNextStartedActivity();
    }

    public static Intent route(Uri uri) {
        return route(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** The row view of a list whose shown texts contain the text (scrolls the list to reach it), or null. */
    public static View row(RecyclerView list, String text) {
        // The rows laid out already, when they are up to date; else scroll through the adapter.
        for (int i = 0; !list.isLayoutRequested() && !list.hasPendingAdapterUpdates() && i < list.getChildCount(); i++) {
            if (Screens.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Screens.shows(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Lets a view's scroll animation run (a drawer opening or closing): nothing draws under Robolectric. */
    public static void frames(View view, long millis) {
        for (long t = 0; t < millis; t += 16) {
            idleFor(16);
            view.computeScroll();
        }
    }

    /** Forgets the activities started so far (getNextStartedActivity then sees only what comes next). */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** No network from now on: the app's MAPI address points at a closed port (a new call fails to connect). */
    public static void offline() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_mapi_base_url", "http://127.0.0.1:1/mapi/").commit();
    }

    /** The network is back: the app's addresses point at the stand-in again. */
    public static void online(Backend backend) {
        BackendRule.pointAppAt(RuntimeEnvironment.getApplication(), backend);
    }

    /** Runs the main looper's clock forward (posted delays: drawers, snackbars, debounces). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
