/*
 * Checks that analytics hits and search tracking come from real screens. logged() scans
 * Robolectric's captured log under the GoogleAnalytics tag. Each test drives an activity and then
 * asserts either on that log or on the tracking bodies the rule's backend received.
 */
package com.pellenia.pellenia.trackers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.parts.FoundationRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.AboutActivity;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** F13: screen views and events go to the analytics log; picks after a search go to the backend. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** True when the analytics stand-in logged a hit holding every one of the fields. */
    public static boolean logged(String... fields) {
        // A hit counts only when a single log line holds all the fields; fields spread over
        // different lines do not add up. With no fields given, any logged line matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            boolean all = true;
            for (String field : fields) {
                all &= item.msg.contains(field);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void screenViewsAndEventsReachTheAnalyticsLog() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, AboutActivity.newIntent(mApp)).setup().get();
        assertTrue(logged("hitType=screenview", "screenName=AboutApp"));
        // The click's event is checked against the same accumulated log that already holds the
        // screen view logged during setup.
        about.findViewById(R.id.openCheckForUpdatesActionable).performClick();
        assertTrue(logged("hitType=event", "category=AboutApp", "action=CheckForUpdatesTap"));
    }

    @Test
    public void aProductPickedAfterASearchIsPostedToTheBackend() {
        Intent search = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenProductsBySearchUri(mApp, "voltra", ""));
        // The intent carries both the search URI and a q extra, and it names ProductListActivity
        // explicitly, so no routing is involved.
        search.setClass(mApp, ProductListActivity.class).putExtra("q", "voltra");
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, search).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(list, "Celular Voltra V10"));

        RecyclerView products = list.findViewById(R.id.rvProductList);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actionableCover).performClick();
        List<JsonElement> received = FoundationRoutes.tracking(mBackend.backend());
        // The wait polls this same list object, so it passes once the backend has recorded the
        // tracking POST.
        BackendRule.waitUntil(() -> !received.isEmpty());
        JsonObject event = received.get(0).getAsJsonObject();
        // The tracked q must equal the screen's title. pos is 0-based: tapping the first row sends
        // pos 0.
        assertEquals(list.getTitle().toString(), event.get("q").getAsString());
        JsonObject product = event.getAsJsonObject("data").getAsJsonObject("product");
        assertEquals(0, product.get("pos").getAsInt());
        assertTrue(product.get("xid").getAsString().startsWith("CEL-"));
    }
}
