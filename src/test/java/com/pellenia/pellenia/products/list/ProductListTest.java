/*
 * Exercises the product list opened from a category link under Robolectric. It covers sorting and
 * brand filters in the side drawer, breadcrumb categories, the local name filter, grid mode kept
 * in preferences and sharing the list's address. The open and phones helpers start the list and
 * wait for its header, and tapInDrawer drives the drawer the way a user would. Expected counts and
 * order come from the rule-held backend's catalog.
 */
package com.pellenia.pellenia.products.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The product list: sort, filters, name filter, list/grid mode and share, from a category link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ProductListTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Waits for the word "resultado" from the results header, so callers receive a list that has
     * finished its first load.
     */
    static ProductListActivity open(Uri link) {
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, Rows.route(link)).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(list, "resultado"));
        return list;
    }

    static ProductListActivity phones() {
        return open(DeepLinkingUrisUtils.getOpenProductsByCategoryUri(RuntimeEnvironment.getApplication(), "11", "Celulares"));
    }

    private static String header(ProductListActivity list) {
        return ((TextView) list.findViewById(R.id.tvProductListHeader)).getText().toString();
    }

    /** Opens the sort and filter drawer with the filter button and taps the row showing the text. */
    private static void tapInDrawer(ProductListActivity list, String... texts) {
        View layout = list.findViewById(R.id.sort_filter_drawer_layout);
        // The drawer is opened only when the first text isn't already shown in it, so calls in a
        // row reuse the open drawer.
        if (!Screens.shows(list.findViewById(R.id.right_drawer), texts[0])) {
            list.findViewById(R.id.btnFilter).performClick();
            // Runs Rows.frames on the drawer layout before the rows are looked up.
            Rows.frames(layout, 600);
        }
        for (String text : texts) {
            View row = Rows.row(list.findViewById(R.id.right_drawer), text);
            View cover = row.findViewById(R.id.actionableCover);
            (cover != null ? cover : row.findViewById(R.id.tvFilterSectionClear)).performClick();
        }
    }

    @Test
    public void sortByLowestPrice() {
        ProductListActivity list = phones();
        assertEquals("Celulares", list.getTitle().toString());
        assertEquals("5 resultados", header(list));

        tapInDrawer(list, "Ordenar por", "Menor precio");
        RecyclerView rows = list.findViewById(R.id.rvProductList);
        // The list holds five results, so child 4 is the last row, which the lowest-price sort
        // must fill with the Voltra V20.
        BackendRule.waitUntil(() -> Screens.shows(rows.getChildAt(0), "Celular Lumen L1"));
        assertTrue(Screens.shows(rows.getChildAt(4), "Celular Voltra V20"));
    }

    @Test
    public void filterByBrandBreadcrumbAndClear() {
        ProductListActivity list = phones();
        tapInDrawer(list, "Marca", "Kaiman");
        BackendRule.waitUntil(() -> header(list).equals("2 resultados"));
        assertTrue(Screens.shows(list.findViewById(R.id.rvProductList), "Kaiman K5"));

        // Clearing drops the brand filter and restores all five phones.
        tapInDrawer(list, "Limpiar");
        BackendRule.waitUntil(() -> header(list).equals("5 resultados"));

        // A breadcrumb category replaces the current one, so both the count and the title change
        // to the wider category.
        tapInDrawer(list, "Tecnología");
        BackendRule.waitUntil(() -> header(list).equals("11 resultados"));
        assertEquals("Tecnología", list.getTitle().toString());
    }

    @Test
    public void aBreadcrumbCategoryOfAWebAddressListOpensThatCategory() {
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, new Intent(Intent.ACTION_VIEW,
                DeepLinkingUrisUtils.getLinkUri(RuntimeEnvironment.getApplication(), new Link("televisores", "deeplink"), "")))
                .setup().visible().get();
        BackendRule.waitUntil(() -> header(list).equals("5 resultados"));
        // From a list opened by web address, the "TV y Audio" breadcrumb loads that category's
        // eight results.
        tapInDrawer(list, "TV y Audio");
        BackendRule.waitUntil(() -> header(list).equals("8 resultados"));
    }

    @Test
    public void nameFilterNarrowsTheLoadedList() {
        ProductListActivity list = phones();
        MenuItem item = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter_product_name);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // The query is set without submitting; the list narrows what is already loaded as the text
        // changes, leaving the two Kaiman phones.
        search.setQuery("kaiman", false);
        RecyclerView rows = list.findViewById(R.id.rvProductList);
        BackendRule.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(Screens.shows(rows, "Kaiman K8"));

        search.setQuery("zzz", false);
        BackendRule.waitUntil(() -> Screens.shows(list, "zzz"));
        // A query matching nothing shows the empty-for-filter description, which repeats the query
        // text.
        assertTrue(list.findViewById(R.id.tvEmptyForFilterDescription).isShown());
    }

    @Test
    public void gridModeIsKeptForTheNextList() {
        ProductListActivity list = phones();
        // One tap switches from list to grid; the choice is saved in AppPreferences, which the
        // next list reads.
        shadowOf(list).clickMenuItem(R.id.action_list_mode);
        RecyclerView rows = list.findViewById(R.id.rvProductList);
        assertTrue(rows.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(AppPreferences.ListMode.GRID, AppPreferences.getListMode(list));

        ProductListActivity next = open(DeepLinkingUrisUtils.getOpenProductsByCategoryUri(list, "21", "Televisores"));
        assertTrue(((RecyclerView) next.findViewById(R.id.rvProductList)).getLayoutManager() instanceof StaggeredGridLayoutManager);
        // The grid list reports "CardsResult" as its tracking screen name.
        assertEquals("CardsResult", next.getTrackingScreenName());
    }

    @Test
    public void shareSendsTheListAddress() {
        ProductListActivity list = phones();
        shadowOf(list).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; its text must contain the
        // category's web address.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.shop.example/celulares"));
    }
}
