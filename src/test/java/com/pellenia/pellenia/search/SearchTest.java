/*
 * Robolectric tests of search, always entered from the home screen. Focusing the home search box
 * starts the search activity. Whatever the search screen starts, whether from a suggestion, a
 * submitted query or a recent-search row, is passed through the app's deep-link router and built
 * as a product list. The list is then awaited until it shows a result count. Recent searches and
 * viewed products persist across fresh search activities, which the tests check by calling
 * `fromHome` a second time.
 */
package com.pellenia.pellenia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.products.list.Rows;
import com.pellenia.pellenia.products.views.ProductDetailActivity;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.search.network.models.SearchItem;
import com.pellenia.pellenia.search.views.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search: autocomplete, recent searches and recently viewed products, from the home search box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SearchTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private static SearchActivity fromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Focus alone, not a click, is what makes the home box start the search activity.
        home.findViewById(R.id.homeSearchView).requestFocus();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
    }

    private static SearchView box(SearchActivity search) {
        return search.findViewById(R.id.searchView);
    }

    /** Opens what the search screen started (through the app's link router) as a product list. */
    private static ProductListActivity listOpenedBy(SearchActivity search) {
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class,
                Rows.route(shadowOf(search).getNextStartedActivity())).setup().visible().get();
        // "resultado" matches as a substring, so both "1 resultado" and "3 resultados" end the
        // wait.
        BackendRule.waitUntil(() -> Screens.shows(list, "resultado"));
        return list;
    }

    @Test
    public void aSuggestionOpensItsList() {
        SearchActivity search = fromHome();
        // Passing false types the query without submitting it, which only asks for autocomplete
        // suggestions.
        box(search).setQuery("kaim", false);
        ListView suggestions = search.findViewById(R.id.lvAutocomplete);
        BackendRule.waitUntil(() -> Screens.shows(suggestions, "Kaiman"));

        // Clicking the arrow of the "kaiman k5" suggestion copies its text into the box instead of
        // opening a list.
        for (int i = 0; i < suggestions.getChildCount(); i++) {
            if (Screens.shows(suggestions.getChildAt(i), "kaiman k5")) {
                suggestions.getChildAt(i).findViewById(R.id.llArrowSearch).performClick();
            }
        }
        assertEquals("kaiman k5", box(search).getQuery().toString());

        box(search).setQuery("kaim", false);
        BackendRule.waitUntil(() -> Screens.shows(suggestions, "Kaiman"));
        // This pass goes through the adapter's items and clicks the one whose description is
        // exactly "Kaiman", which opens its product list.
        for (int i = 0; i < suggestions.getCount(); i++) {
            SearchItem item = (SearchItem) suggestions.getItemAtPosition(i);
            if (item.getDescription().equals("Kaiman")) {
                suggestions.performItemClick(suggestions.getChildAt(i), i, i);
            }
        }
        ProductListActivity list = listOpenedBy(search);
        assertEquals("Kaiman", list.getTitle().toString());
        assertTrue(Screens.shows(list, "3 resultados"));
    }

    @Test
    public void aSubmittedTextBecomesARecentSearchUntilCleared() {
        SearchActivity search = fromHome();
        // Passing true submits the query, which both opens the list and records the text as a
        // recent search.
        box(search).setQuery("heladera", true);
        ProductListActivity list = listOpenedBy(search);
        assertTrue(Screens.shows(list, "3 resultados"));

        SearchActivity again = fromHome();
        RecyclerView recent = again.findViewById(R.id.rvRecentSearches);
        // `Rows.row` scrolls the recent list as needed to find the row, and clicking its content
        // runs the same search again.
        Rows.row(recent, "heladera").findViewById(R.id.itemContent).performClick();
        assertTrue(Screens.shows(listOpenedBy(again), "3 resultados"));

        // The clear row empties the recent searches, after which the lookup for "heladera" finds
        // no row and returns null.
        Rows.row(recent, "Borrar búsquedas recientes").performClick();
        assertNull(Rows.row(recent, "heladera"));
    }

    @Test
    public void viewedProductsShowOnTheSearchScreen() {
        // Opening a product's detail through its deep-link URI is what records it as viewed; the
        // search screen then lists it by its full name.
        Intent detail = Rows.route(com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils.getOpenProductDetailUri(
                org.robolectric.RuntimeEnvironment.getApplication(), "TV-4002"));
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(product, "Nordik 43"));

        SearchActivity search = fromHome();
        BackendRule.waitUntil(() -> Screens.shows(search, "Smart TV Nordik 43"));
    }

    @Test
    public void aSignedInUserSeesTheProductsOfTheirSearches() {
        // For a signed-in user, the products of a submitted search appear on the next search
        // screen.
        SignedIn.asSeededUser();
        SearchActivity search = fromHome();
        box(search).setQuery("lavarropas", true);
        listOpenedBy(search);

        SearchActivity again = fromHome();
        BackendRule.waitUntil(() -> Screens.shows(again, "Lavarropas Andina"));
    }
}
