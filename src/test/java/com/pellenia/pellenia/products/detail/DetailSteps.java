package com.pellenia.pellenia.products.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenia.backend.Backend;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.products.list.Rows;
import com.pellenia.pellenia.products.views.ProductDetailActivity;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Steps of the product-detail tests: a product opened by its link, taps on what the user reads. */
public final class DetailSteps {

    private DetailSteps() {
    }

    /** A product's detail opened by the app's product link, once its full detail shows. */
    public static ProductDetailActivity open(String xid, String description) {
        Intent intent = Rows.route(DeepLinkingUrisUtils.getOpenProductDetailUri(RuntimeEnvironment.getApplication(), xid));
        ProductDetailActivity detail = start(ProductDetailActivity.class, intent);
        BackendRule.waitUntil(() -> Screens.shows(detail, description));
        return detail;
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** The screen the activity started last, which must be of the given class. */
    public static Intent next(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the shown text as a user does: the first clickable view holding it. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no shown text " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown TextView whose text is the text, else the first holding it, or null. */
    public static TextView find(View view, String text) {
        TextView exact = find(view, text, true);
        return exact != null ? exact : find(view, text, false);
    }

    private static TextView find(View view, String text, boolean exact) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the seeded user's wishlist on the stand-in holds the product (not while no call has made the wishlist). */
    public static boolean wished(Backend backend, String xid) {
        Map<String, List<JsonObject>> wishes = backend.state("wishlist", () -> null);
        if (wishes == null) {
            return false;
        }
        synchronized (wishes) {
            for (JsonObject wish : wishes.getOrDefault(SignedIn.EMAIL, Collections.<JsonObject>emptyList())) {
                if (xid.equals(wish.get("xid").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The child of a list or container whose shown texts hold the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
