/*
 * Checks the comparator's limits with Robolectric against a fresh backend. The list and selection
 * screens refuse fewer than two products and show a message instead of starting anything. The
 * only-differences switch removes rows from the feature list. A tab removed in the comparator
 * comes back through the snackbar's undo. compare builds the comparator straight from product
 * xids, skipping the list and selection screens.
 */
package com.pellenia.pellenia.comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The comparator's rules: how many products, only differences, undo of a removed tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ComparatorRulesTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * putStringArrayListExtra needs an ArrayList, so the varargs are copied into one; the order
     * given is the order sent.
     */
    private static ProductsComparatorActivity compare(String... xids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsComparatorActivity.class)
                .putStringArrayListExtra(ProductsComparatorActivity.EXTRA_PRODUCT_XIDS, new ArrayList<>(Arrays.asList(xids)));
        return Robolectric.buildActivity(ProductsComparatorActivity.class, intent).setup().visible().get();
    }

    @Test
    public void aSingleProductListCannotBeCompared() {
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, Rows.route(
                DeepLinkingUrisUtils.getOpenProductsByCategoryUri(RuntimeEnvironment.getApplication(), "42", ""))).setup().visible().get();
        // Category 42 lists a single product, so the compare action has nothing to pair it with.
        BackendRule.waitUntil(() -> Screens.shows(list, "1 resultado"));
        shadowOf(list).clickMenuItem(R.id.action_compare);
        // No screen starts; the message is checked only after idling 100 ms.
        assertNull(shadowOf(list).getNextStartedActivity());
        Rows.idleFor(100);
        assertTrue(Screens.shows(list, "Necesitás al menos dos productos"));
    }

    @Test
    public void oneSelectedProductIsNotCompared() {
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, Rows.route(
                DeepLinkingUrisUtils.getOpenProductsByCategoryUri(RuntimeEnvironment.getApplication(), "12", ""))).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(list, "resultado"));
        shadowOf(list).clickMenuItem(R.id.action_compare);
        ProductsSelectionActivity selection = Robolectric.buildActivity(ProductsSelectionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        // Selects a single product by clicking its row's cover, then presses done with only that
        // one picked.
        Rows.row(selection.findViewById(R.id.childContentInnerLayout), "Austral A14").findViewById(R.id.actionableCover).performClick();
        shadowOf(selection).clickMenuItem(R.id.action_done);
        assertNull(shadowOf(selection).getNextStartedActivity());
        Rows.idleFor(100);
        assertTrue(Screens.shows(selection, "Elegí al menos dos productos"));
    }

    @Test
    public void onlyDifferencesHidesTheEqualFeatures() {
        ProductsComparatorActivity comparator = compare("NB-2001", "NB-2002");
        RecyclerView features = comparator.findViewById(R.id.rvItems);
        BackendRule.waitUntil(() -> features.getAdapter().getItemCount() > 0);
        // Row count with every feature shown, kept to compare with the count after the switch.
        int all = features.getAdapter().getItemCount();
        ((SwitchCompat) Rows.row(features, "Mostrar solo diferencias").findViewById(R.id.sProductDifferences)).setChecked(true);
        assertTrue(features.getAdapter().getItemCount() < all);
        // Precio must survive the filter, so its value differs between the two products.
        assertNotNull(Rows.row(features, "Precio"));
    }

    @Test
    public void aRemovedProductComesBackWithUndo() {
        ProductsComparatorActivity comparator = compare("TV-4001", "TV-4002", "TV-4003");
        TabLayout tabs = comparator.findViewById(R.id.tlProducts);
        BackendRule.waitUntil(() -> tabs.getTabCount() == 3);
        // Deletes the middle tab of three.
        tabs.getTabAt(1).getCustomView().findViewById(R.id.ivProductDelete).performClick();
        assertEquals(2, tabs.getTabCount());
        // With two products left, the first tab's delete icon is hidden, matching the two-product
        // minimum the other screens enforce.
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.ivProductDelete).getVisibility());

        Rows.idleFor(100);
        View snackbar = comparator.findViewById(android.support.design.R.id.snackbar_action);
        // The undo button is the design library's snackbar action view, looked up after idling so
        // the snackbar is on screen.
        snackbar.performClick();
        assertEquals(3, tabs.getTabCount());
        comparator.finish();
        // Undo puts TV-4002 back in its old place, so the result keeps the original order.
        assertEquals(Arrays.asList("TV-4001", "TV-4002", "TV-4003"), shadowOf(comparator).getResultIntent()
                .getStringArrayListExtra(ProductsComparatorActivity.EXTRA_PRODUCT_XIDS));
    }
}
