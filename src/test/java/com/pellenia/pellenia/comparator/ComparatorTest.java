/*
 * Follows the path from a product list to the comparator and back. A long click opens the
 * selection screen with that product already picked. Done starts the comparator for a result,
 * carrying the picked xids. After a tab is removed there, the comparator's result is fed back so
 * the selection count follows it. A second test checks that the selection screen survives
 * recreation with its count intact.
 */
package com.pellenia.pellenia.comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.comparator.comparison.ProductsComparatorActivity;
import com.pellenia.pellenia.comparator.selection.ProductsSelectionActivity;
import com.pellenia.pellenia.products.list.Rows;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** Compare products picked from a product list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ComparatorTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private static ProductListActivity list(String categoryId) {
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, Rows.route(
                DeepLinkingUrisUtils.getOpenProductsByCategoryUri(RuntimeEnvironment.getApplication(), categoryId, ""))).setup().visible().get();
        // Returns only once the results text is on screen, so rows can be looked up.
        BackendRule.waitUntil(() -> Screens.shows(list, "resultado"));
        return list;
    }

    private static void select(ProductsSelectionActivity selection, String name) {
        Rows.row(selection.findViewById(R.id.childContentInnerLayout), name).findViewById(R.id.actionableCover).performClick();
        // Idles 250 ms after each click, before the caller reads the title or clicks again.
        Rows.idleFor(250);
    }

    @Test
    public void pickedProductsAreComparedOneTabEach() {
        ProductListActivity list = list("21");
        // The long click starts the selection screen with this product counted as the first of
        // five.
        Rows.row(list.findViewById(R.id.rvProductList), "Nordik 50").findViewById(R.id.actionableCover).performLongClick();
        ProductsSelectionActivity selection = Robolectric.buildActivity(ProductsSelectionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        assertEquals("1 de 5 seleccionados", selection.getTitle().toString());
        select(selection, "Nordik 43");
        select(selection, "Solara 55");
        shadowOf(selection).clickMenuItem(R.id.action_done);
        // Started for a result, so the comparator's finishing intent can later be fed back to the
        // selection screen.
        ShadowActivity.IntentForResult forResult = shadowOf(selection).getNextStartedActivityForResult();
        assertEquals(Arrays.asList("TV-4001", "TV-4002", "TV-4003"),
                forResult.intent.getStringArrayListExtra(ProductsComparatorActivity.EXTRA_PRODUCT_XIDS));

        ProductsComparatorActivity comparator = Robolectric.buildActivity(ProductsComparatorActivity.class, forResult.intent)
                .setup().visible().get();
        TabLayout tabs = comparator.findViewById(R.id.tlProducts);
        BackendRule.waitUntil(() -> tabs.getTabCount() == 3);
        RecyclerView features = comparator.findViewById(R.id.rvItems);
        assertTrue(Screens.shows(Rows.row(features, "Precio"), "$399.999"));

        tabs.getTabAt(0).getCustomView().findViewById(R.id.ivProductDelete).performClick();
        assertEquals(2, tabs.getTabCount());
        comparator.finish();
        ArrayList<String> left = shadowOf(comparator).getResultIntent().getStringArrayListExtra(ProductsComparatorActivity.EXTRA_PRODUCT_XIDS);
        // Removing the first tab drops TV-4001; the result lists the rest in order.
        assertEquals(Arrays.asList("TV-4002", "TV-4003"), left);

        // Hands the comparator's result to the selection screen, which must then count two
        // selected.
        shadowOf(selection).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(comparator).getResultIntent());
        assertEquals("2 de 5 seleccionados", selection.getTitle().toString());
    }

    @Test
    public void turningTheScreenWhilePickingKeepsTheSelectionScreenWithTheListedProducts() {
        ProductListActivity list = list("21");
        Rows.row(list.findViewById(R.id.rvProductList), "Nordik 50").findViewById(R.id.actionableCover).performLongClick();
        ActivityController<ProductsSelectionActivity> controller = Robolectric.buildActivity(ProductsSelectionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible();
        // recreate rebuilds the selection screen as on a screen turn. It must not finish, and it
        // must keep the count and the listed rows, since Nordik 43 can still be selected
        // afterwards.
        controller.recreate();
        ProductsSelectionActivity selection = controller.get();
        assertFalse(selection.isFinishing());
        assertEquals("1 de 5 seleccionados", selection.getTitle().toString());
        select(selection, "Nordik 43");
        assertEquals("2 de 5 seleccionados", selection.getTitle().toString());
    }
}
