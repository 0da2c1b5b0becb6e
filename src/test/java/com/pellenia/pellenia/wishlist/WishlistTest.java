/*
 * Checks the wishlist of the seeded user, who is signed in before each test. fromDrawer() reaches
 * the screen the way a user does, from the home drawer's header, and waits for its rows. wishes()
 * reads that user's list from the backend's stored state to confirm what the server kept. The
 * discount-alert test starts from a routed link instead.
 */
package com.pellenia.pellenia.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.products.list.Rows;
import com.pellenia.pellenia.wishlist.views.DiscountAlertActivity;
import com.pellenia.pellenia.wishlist.views.WishlistActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The wishlist of the seeded user: list, remove with undo, open a product, the discount alert. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WishlistTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Before
    public void signIn() {
        SignedIn.asSeededUser();
    }

    private static WishlistActivity fromDrawer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        NavigationView drawer = home.findViewById(R.id.navigation);
        BackendRule.waitUntil(() -> drawer.getHeaderView(0).findViewById(R.id.wishlistContainer).isShown());
        // The drawer counts the wishes the wishlist lists.
        assertEquals("4", ((TextView) drawer.getHeaderView(0).findViewById(R.id.wishlist)).getText().toString());
        drawer.getHeaderView(0).findViewById(R.id.wishlistContainer).performClick();
        Rows.idleFor(250);
        // The wishlist is built from the intent the home started on the click, not from a newly
        // made intent.
        WishlistActivity wishlist = Robolectric.buildActivity(WishlistActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(wishlist, "Nordik 50"));
        Rows.clearStarted();
        return wishlist;
    }

    private List<JsonObject> wishes() {
        // state() returns the backend's map under the wishlist key and creates it with
        // HashMap::new when it is absent. The lists are keyed by the user's e-mail, so this
        // returns null for a user with no entry.
        Map<String, List<JsonObject>> wishes = mBackend.backend().state("wishlist", HashMap::new);
        return wishes.get(SignedIn.EMAIL);
    }

    @Test
    public void theDrawerListsTheWishesWithTheOutOfStockOneGreyed() {
        WishlistActivity wishlist = fromDrawer();
        RecyclerView items = wishlist.findViewById(R.id.rvWishlist);
        assertEquals(4, items.getAdapter().getItemCount());
        View outOfStock = Rows.row(items, "Aspiradora Bruma");
        assertTrue(Screens.shows(outOfStock, "Sin stock"));
        outOfStock.findViewById(R.id.actionableCover).performClick();
        // Tapping an out-of-stock wish opens nothing.
        assertNull(shadowOf(wishlist).getNextStartedActivity());
    }

    @Test
    public void aRemovedWishLeavesTheServerWhenTheUndoIsGone() {
        WishlistActivity wishlist = fromDrawer();
        RecyclerView items = wishlist.findViewById(R.id.rvWishlist);
        Rows.row(items, "Cafetera Andina").findViewById(R.id.ivFavorite).performClick();
        // The row leaves the list immediately, before the server has been told.
        assertNull(Rows.row(items, "Cafetera Andina"));
        Rows.idleFor(100);
        assertTrue(Screens.shows(wishlist, "Producto quitado de favoritos"));
        Rows.idleFor(4000);
        // Only after the 4000 idle does the server's list drop from 4 to 3. The wish removed with
        // Cafetera Andina is the one whose xid is PEQ-9002.
        BackendRule.waitUntil(() -> wishes().size() == 3);
        assertFalse(wishes().stream().anyMatch(w -> w.get("xid").getAsString().equals("PEQ-9002")));
    }

    @Test
    public void undoKeepsTheWish() {
        WishlistActivity wishlist = fromDrawer();
        RecyclerView items = wishlist.findViewById(R.id.rvWishlist);
        Rows.row(items, "Cafetera Andina").findViewById(R.id.ivFavorite).performClick();
        Rows.idleFor(100);
        // The snackbar's action view is found by the design support library's id, not by one of
        // the app's ids.
        wishlist.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Rows.idleFor(4000);
        assertTrue(Rows.row(items, "Cafetera Andina") != null);
        // After undo and the same wait, the server still holds all 4 wishes.
        assertEquals(4, wishes().size());
    }

    @Test
    public void aWishOpensItsProduct() {
        WishlistActivity wishlist = fromDrawer();
        Rows.row(wishlist.findViewById(R.id.rvWishlist), "Nordik 50").findViewById(R.id.actionableCover).performClick();
        Intent detail = shadowOf(wishlist).getNextStartedActivity();
        // The product is opened through its deep link, and the link ends in the wish's product
        // xid.
        assertEquals("app://store.example/products/TV-4001", detail.getData().toString());
    }

    @Test
    public void theDiscountAlertLinkShowsThePriceCutsAndLeadsToTheWishlist() {
        DiscountAlertActivity alert = Robolectric.buildActivity(DiscountAlertActivity.class,
                Rows.route(Uri.parse("app://store.example/discount_alert/TV-4001,NB-2003"))).setup().visible().get();
        RecyclerView rows = alert.findViewById(R.id.rvAlerts);
        BackendRule.waitUntil(() -> Screens.shows(alert, "Nordik 50"));
        // The row must show the price cut.
        assertTrue(Screens.shows(Rows.row(rows, "Nordik 50"), "¡Bajó $60.000!"));
        // The other alerted product is dimmed to half opacity, checked as 0.5 within 0.01.
        assertEquals(0.5f, Rows.row(rows, "Nordik N13").getAlpha(), 0.01f);
        alert.findViewById(R.id.tvGoToWishlist).performClick();
        assertEquals(WishlistActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
    }
}
