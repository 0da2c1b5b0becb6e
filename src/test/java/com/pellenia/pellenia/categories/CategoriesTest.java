/*
 * Robolectric tests of the categories screens reached from the home drawer. fromDrawer opens
 * HomeActivity and fires the categories menu item, then returns the intent that home started; each
 * test builds a CategoriesActivity from it. Taps go through tap, and the next screen is built from
 * the intent the tapped screen started, so a test can walk category levels down to a
 * ProductListActivity. Failures come from overriding the menu_items route to throw an ApiError, or
 * from stopping the backend and starting a new one on the same port.
 */
package com.pellenia.pellenia.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.categories.views.CategoriesActivity;
import com.pellenia.pellenia.products.list.Rows;
import com.pellenia.pellenia.products.views.ProductListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CategoriesTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * The intent is captured before the categories screen exists, so tests can change the backend
     * between getting it and building the screen.
     */
    private static Intent fromDrawer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_section_categories, 0);
        // Rows.idleFor(250) lets the drawer's action run before the started intent is read;
        // reading at once could find none.
        Rows.idleFor(250);
        return shadowOf(home).getNextStartedActivity();
    }

    private static void tap(CategoriesActivity screen, String name) {
        // Rows are looked up by visible name in childContentInnerLayout, and the click goes to the
        // row's actionable child, which holds the click handler.
        Rows.row((RecyclerView) screen.findViewById(R.id.childContentInnerLayout), name).findViewById(R.id.actionable).performClick();
    }

    @Test
    public void theDrawerLeadsThroughTheTreeToAProductList() {
        CategoriesActivity top = Robolectric.buildActivity(CategoriesActivity.class, fromDrawer()).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(top, "Electrodomésticos"));

        tap(top, "Tecnología");
        CategoriesActivity sub = Robolectric.buildActivity(CategoriesActivity.class, Rows.route(shadowOf(top).getNextStartedActivity()))
                .setup().visible().get();
        assertTrue(Screens.shows(sub, "Tablets"));
        // The second level reports "SubCategory2" as its tracking name.
        assertEquals("SubCategory2", sub.getTrackingScreenName());

        tap(sub, "Celulares");
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, Rows.route(shadowOf(sub).getNextStartedActivity()))
                .setup().visible().get();
        // A leaf category opens a product list titled with its name; the wait is for the "5
        // resultados" count the list shows for Celulares.
        BackendRule.waitUntil(() -> Screens.shows(list, "5 resultados"));
        assertEquals("Celulares", list.getTitle().toString());
    }

    @Test
    public void aHighEndDeviceOpensTheNextLevelOneDeeperToo() {
        // The 2016 value is committed synchronously under "yearclass" in the "YearClass"
        // preferences before the screen is built, so it is already there when the screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("YearClass", 0).edit().putInt("yearclass", 2016).commit();
        CategoriesActivity top = Robolectric.buildActivity(CategoriesActivity.class, fromDrawer()).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(top, "Tecnología"));
        tap(top, "Tecnología");
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), next.getComponent().getClassName());
        // Even with that setting, the tap must still open a CategoriesActivity that reports
        // "SubCategory2".
        assertEquals("SubCategory2", Robolectric.buildActivity(CategoriesActivity.class, next).setup().get().getTrackingScreenName());
    }

    @Test
    public void theHeaderRowListsTheWholeParent() {
        CategoriesActivity top = Robolectric.buildActivity(CategoriesActivity.class, fromDrawer()).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(top, "TV y Audio"));
        tap(top, "TV y Audio");
        CategoriesActivity sub = Robolectric.buildActivity(CategoriesActivity.class, Rows.route(shadowOf(top).getNextStartedActivity()))
                .setup().visible().get();
        // The subcategory screen's row named after the parent opens a list of the whole parent
        // category, with 8 results.
        tap(sub, "TV y Audio");
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, Rows.route(shadowOf(sub).getNextStartedActivity()))
                .setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(list, "8 resultados"));
    }

    @Test
    public void aServerErrorShowsTheCategoriesErrorView() {
        // Every GET to mapi/menu_items throws a 500 with a JSON message, so the screen's load
        // fails and its error view must show.
        mBackend.backend().on("GET", "mapi", "menu_items", request -> {
            throw new ApiError(500, "{\"message\":\"caído\"}");
        });
        CategoriesActivity top = Robolectric.buildActivity(CategoriesActivity.class, fromDrawer()).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(top, "Ocurrió un error al cargar las categorías"));
    }

    @Test
    public void withoutNetworkTheRetryLoadsTheCategories() throws Exception {
        // The port is taken from the base URL, e.g. a URL ending ":54321/" gives "54321", so a new
        // backend can reopen at the address the app already uses.
        int port = Integer.parseInt(mBackend.backend().baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        // The drawer intent is fetched before stopping, because fromDrawer needs the backend to
        // open home.
        Intent intent = fromDrawer();
        mBackend.backend().stop();
        CategoriesActivity top = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(top, "No hay conexión a internet"));
        // The new backend listens on the same port, so the retry button reaches it without any
        // change in the app.
        Backend again = Backend.start(port);
        try {
            top.findViewById(R.id.childNetworkErrorContainer).findViewById(R.id.errorButton).performClick();
            BackendRule.waitUntil(() -> Screens.shows(top, "Tecnología"));
        } finally {
            // The restarted backend is stopped even when the wait fails, so it does not keep the
            // port after the test.
            again.stop();
        }
    }
}
