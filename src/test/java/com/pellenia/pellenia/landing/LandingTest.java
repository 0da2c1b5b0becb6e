/*
 * Robolectric tests that open a campaign landing through its deep link and check what it shows
 * against the local backend held by BackendRule. Each test builds the landing link with
 * DeepLinkingUrisUtils, passes it through Links.follow and starts LandingActivity with the
 * resulting intent. Some tests first edit the backend's "home-offers.landings" state so the
 * activity loads altered data. Each test then uses BackendRule.waitUntil to wait until the
 * expected text is on screen before it clicks or asserts.
 */
package com.pellenia.pellenia.landing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.offers.Links;
import com.pellenia.pellenia.offers.Lists;
import com.pellenia.pellenia.products.views.ProductDetailActivity;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Campaign landings (job H8), opened by the app's landing link. */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {

    /**
     * JUnit makes a new test-class instance per test, so each test gets a fresh BackendRule.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    private static LandingActivity open(String landingId) {
        // Builds the same VIEW intent the system would deliver for the landing link; Links.follow
        // then turns it into the intent that starts LandingActivity.
        Intent link = new Intent(Intent.ACTION_VIEW,
                DeepLinkingUrisUtils.getOpenLandingByUri(RuntimeEnvironment.getApplication(), landingId));
        // setup().visible() runs the lifecycle up to an attached, shown window, so the later
        // findViewById calls and clicks work on real views.
        return Robolectric.buildActivity(LandingActivity.class, Links.follow(link)).setup().visible().get();
    }

    @Test
    public void aLandingShowsItsComponentsAndItsItemsOpenTheirScreens() {
        LandingActivity landing = open("hot-sale");
        BackendRule.waitUntil(() -> Screens.shows(landing, "Los más buscados"));
        RecyclerView list = landing.findViewById(R.id.childContentInnerLayout);

        // rowShowing finds the list row that shows this text; clicking its first item must start
        // ProductDetailActivity with the product's id in the "xid" extra.
        Lists.rowShowing(list, "Smart TV Nordik").findViewById(R.id.firstItem).performClick();
        Intent product = Links.follow(Links.nextView(landing));
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("TV-4001", product.getStringExtra("xid"));

        // The second item of the "Vuelta al cole" row leads to another landing, whose id arrives
        // in the "landingId" extra.
        Lists.rowShowing(list, "Vuelta al cole").findViewById(R.id.secondItem).performClick();
        assertEquals("vuelta-al-cole", Links.follow(Links.nextView(landing)).getStringExtra("landingId"));
    }

    @Test
    public void anUnknownLandingShowsTheErrorViewAndItsRetryLoadsItOnceItExists() {
        // "rebajas" is not among the backend's landings at this point, so loading fails and the
        // error view's title is awaited.
        LandingActivity landing = open("rebajas");
        BackendRule.waitUntil(() -> Screens.shows(landing, landing.getString(R.string.error_view_title)));

        // state returns the stored landings object, or creates an empty one with JsonObject::new
        // if none exists; adding to it lets the retry below find the landing.
        JsonObject landings = mBackend.backend().state("home-offers.landings", JsonObject::new);
        // deepCopy gives "rebajas" its own copy of the "vuelta-al-cole" content, so the retried
        // load must show the "Vuelta al cole" text.
        landings.add("rebajas", landings.get("vuelta-al-cole").deepCopy());
        landing.findViewById(R.id.childErrorContainer).findViewById(R.id.errorButton).performClick();
        BackendRule.waitUntil(() -> Screens.shows(landing, "Vuelta al cole"));
    }

    @Test
    public void aComponentWithASingleItemLeavesTheRestOfTheLandingShown() {
        // Seeds the landings from home-offers-landings.json when none are stored yet, so the edits
        // below start from the seeded data.
        JsonObject landings = mBackend.backend().state("home-offers.landings",
                () -> mBackend.backend().seed("home-offers-landings.json").getAsJsonObject());
        JsonArray items = landings.getAsJsonObject("vuelta-al-cole").getAsJsonArray("components")
                .get(0).getAsJsonObject().getAsJsonArray("items");
        // Keeps only the first item of the first component; with 3 items, index 1 is removed
        // twice, leaving 1. With 0 or 1 items the loop does not run.
        while (items.size() > 1) {
            items.remove(1);
        }

        LandingActivity landing = open("vuelta-al-cole");
        // The landing must still render with the trimmed component; the wait passes once "Ver
        // notebooks" is on screen.
        BackendRule.waitUntil(() -> Screens.shows(landing, "Ver notebooks"));
    }

    @Test
    public void aComponentWithoutATypeIsSkippedAndTheRestOfTheLandingShown() {
        JsonObject landings = mBackend.backend().state("home-offers.landings",
                () -> mBackend.backend().seed("home-offers-landings.json").getAsJsonObject());
        // A component with only a title and no "type" key, appended after the landing's other
        // components.
        JsonObject untyped = new JsonObject();
        untyped.addProperty("title", "Próximamente");
        landings.getAsJsonObject("vuelta-al-cole").getAsJsonArray("components").add(untyped);

        LandingActivity landing = open("vuelta-al-cole");
        // The landing's other content ("Para estudiar") must still appear despite the untyped
        // component.
        BackendRule.waitUntil(() -> Screens.shows(landing, "Para estudiar"));
    }
}
