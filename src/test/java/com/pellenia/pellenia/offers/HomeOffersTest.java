/*
 * Checks the home feed built from the backend's homes/current answer: the offer rows and their
 * countdown, the banner pager, dropping of ended offers, the cached copy on a second start, and
 * the error and network views. Tests change the answer in one of two ways: by editing the seeded
 * homes state before home starts, or by installing a handler for GET mapi homes/current. startHome
 * builds and shows HomeActivity and waits for a text, and rowShowing finds a row by scrolling the
 * list through Lists. Before each test, the what's-new flag is stored as already seen.
 */
package com.pellenia.pellenia.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The home feed (job H1): offers from the stand-in, their countdown, the footer, the cached copy and the error views. */
@RunWith(RobolectricTestRunner.class)
public class HomeOffersTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Before
    public void whatsNewAlreadySeen() {
        // Mode 0 is MODE_PRIVATE; SHOW_WHATSNEW is written false in the INSTALLATION_INFO
        // preferences before home is ever built.
        RuntimeEnvironment.getApplication().getSharedPreferences("INSTALLATION_INFO", 0).edit()
                .putBoolean("SHOW_WHATSNEW", false).commit();
    }

    /**
     * Also used by other tests in the package; it returns only once home shows the given text, so
     * callers work on a loaded feed.
     */
    static HomeActivity startHome(String shown) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(home, shown));
        return home;
    }

    /** Scrolls the home's offers list to the first row that shows the text and returns that row. */
    static View rowShowing(Activity activity, String text) {
        // Casts the view found by R.id.list to a RecyclerView; Lists does the scrolling and
        // matching.
        return Lists.rowShowing((RecyclerView) activity.findViewById(R.id.list), text);
    }

    @Test
    public void homeShowsTheOffersOfTheStandInWithTheirCountdownAndLegalFooter() {
        HomeActivity home = startHome("Oferta del día");

        // The countdown row is found by its heading, then its product and its hour and minute
        // digits are checked.
        View hourly = rowShowing(home, "Oferta del día");
        assertTrue(Screens.shows(hourly, "Smart TV Nordik 50\""));
        // The offer ends 180 minutes after the stand-in's clock: the countdown shows 02:59.
        assertEquals("02", text(hourly, R.id.hourTen) + text(hourly, R.id.hourUnit));
        assertEquals("59", text(hourly, R.id.minuteTen) + text(hourly, R.id.minuteUnit));

        assertTrue(Screens.shows(rowShowing(home, "Ofertas de la semana"), "Celular Voltra V10"));
        rowShowing(home, "Ofertas relámpago");
        // rowShowing fails when no row shows the text, so these two calls assert that the
        // flash-offers row and the legal footer are present.
        rowShowing(home, "Defensa del consumidor");
    }

    @Test
    public void theBannersTurnToTheNextPageByThemselves() {
        ViewPager banners = startHome("Oferta del día").findViewById(R.id.vpBanners);
        assertEquals(0, banners.getCurrentItem());
        // The pager starts on page 0 and has to reach page 1 with no user input.
        BackendRule.waitUntil(() -> banners.getCurrentItem() == 1);
    }

    @Test
    public void aCountdownOfferThatHasEndedIsNotShown() {
        // Gets the backend's homes state under this key, building it from the seed file through
        // the supplier when it is missing, and edits it in place before home loads.
        JsonObject homes = mBackend.backend().state("home-offers.homes",
                () -> mBackend.backend().seed("home-offers-homes.json").getAsJsonObject());
        for (JsonElement component : homes.getAsJsonObject("current").getAsJsonArray("components")) {
            if (component.getAsJsonObject().get("type").getAsString().equals("OFFERS_CAROUSEL")) {
                // A to_minutes of -1 gives each offers carousel an end already in the past.
                component.getAsJsonObject().addProperty("to_minutes", -1);
            }
        }
        HomeActivity home = startHome("Oferta del día");
        // Finding the footer first shows that the feed has loaded, so the absence check that
        // follows cannot pass just because the list is still empty.
        rowShowing(home, "Defensa del consumidor");
        assertNull(Lists.rowShowingOrNull((RecyclerView) home.findViewById(R.id.list), "Ofertas relámpago"));
    }

    @Test
    public void aProductWithAListPriceButNoPriceLeavesItsCarouselShown() {
        JsonObject homes = mBackend.backend().state("home-offers.homes",
                () -> mBackend.backend().seed("home-offers-homes.json").getAsJsonObject());
        for (JsonElement component : homes.getAsJsonObject("current").getAsJsonArray("components")) {
            if (component.getAsJsonObject().get("type").getAsString().equals("VINTAGE_CAROUSEL")) {
                JsonObject price = new JsonObject();
                price.addProperty("list_price", 219999);
                // Only the first item of the vintage carousel gets a price object, and that object
                // holds a list_price and no price.
                component.getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().add("price", price);
            }
        }
        HomeActivity home = startHome("Oferta del día");
        // The carousel still shows that product, so a missing price drops neither the item nor its
        // carousel.
        assertTrue(Screens.shows(rowShowing(home, "Ofertas de la semana"), "Celular Voltra V10"));
    }

    @Test
    public void aSecondStartShowsTheCachedOffersWhileTheStandInFails() {
        // The first start loads the feed successfully, which fills the cache that the second start
        // reads.
        startHome("Oferta del día");
        // The cache is read on a background thread while the call is in flight: the stand-in fails once the cached copy shows.
        CountDownLatch cacheShown = new CountDownLatch(1);
        mBackend.backend().on("GET", "mapi", "homes/current", request -> {
            try {
                // The 10-second bound stops the request from hanging if the cache never shows;
                // even on timeout the handler still answers 500.
                cacheShown.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            throw new ApiError(500, "{\"message\":\"down\"}");
        });

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        BackendRule.waitUntil(() -> Lists.rowShowingOrNull((RecyclerView) again.findViewById(R.id.list), "Ofertas de la semana") != null);
        // Releases the blocked request once the cached rows are on screen, so the 500 arrives
        // after the cache has been shown.
        cacheShown.countDown();
        // The load error view appears alongside the cached rows rather than replacing them.
        BackendRule.waitUntil(() -> again.findViewById(R.id.loadErrorView).getVisibility() == View.VISIBLE);
        // Countdown offers are not kept in the cache.
        assertFalse(Screens.shows(again, "Oferta del día"));
        View cached = rowShowing(again, "Ofertas de la semana");
        RecyclerView list = again.findViewById(R.id.list);
        OffersViewHolder holder = (OffersViewHolder) list.getChildViewHolder(cached);
        // Rows rebuilt from the cache keep the saving colour taken from resources.
        assertEquals(ContextCompat.getColor(again, R.color.saving), holder.getSavingColor());
    }

    @Test
    public void anErrorAnswerWithNothingCachedShowsTheErrorView() {
        // Every request fails with 500, and with no earlier start in this test there is nothing
        // cached to fall back on.
        mBackend.backend().on("GET", "mapi", "homes/current", request -> {
            throw new ApiError(500, "{\"message\":\"down\"}");
        });
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // The general error container is expected here, not the network one used when the
        // connection fails.
        BackendRule.waitUntil(() -> home.findViewById(R.id.athcErrorContainer).getVisibility() == View.VISIBLE);
        assertTrue(Screens.shows(home, home.getString(R.string.error_view_title)));
    }

    @Test
    public void noNetworkWithNothingCachedShowsTheNetworkViewAndItsRetryLoads() {
        // The same unanswering local base URL as in the inbox test, so the first load fails as a
        // network error.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_mapi_base_url", "http://127.0.0.1:1/mapi/").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(home, home.getString(R.string.network_error_view_title)));

        // Points the app back at the backend before pressing retry inside the network error
        // container, so the retry loads the seeded feed.
        BackendRule.pointAppAt(home, mBackend.backend());
        home.findViewById(R.id.athcNetworkErrorContainer).findViewById(R.id.errorButton).performClick();
        BackendRule.waitUntil(() -> Screens.shows(home, "Oferta del día"));
    }

    /**
     * Reads the text of a TextView inside a row, used to join the countdown's ten and unit digits.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
