/*
 * Robolectric tests of the cart screen, each starting from an intent the app itself builds and
 * checking both the shown text and the cart JSON the test backend stores. Most tests go through
 * withProduct, which opens the cart with TV-4002 added at 279999. A test then acts through the
 * views, using dialog() for the dialog a click opened, and waits with BackendRule.waitUntil for
 * the screen to settle. Where the change must also reach the server, serverCart reads it back
 * through CartWishlistRoutes.carts. Totals are compared as formatted text, so 279999 reads
 * "$279.999".
 */
package com.pellenia.pellenia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenia.backend.parts.CartWishlistRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.cart.views.WarrantiesActivity;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity;
import com.pellenia.pellenia.myaccount.models.PurchasedProduct;
import com.pellenia.pellenia.products.list.Rows;
import com.pellenia.pellenia.products.views.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;

/** The cart's jobs, one test each, from the intents the app builds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CartTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test method; serverCart reads
     * this rule's backend to see what the app sent.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    /** The cart after the product detail's "buy" (CartActivity.newAddProductIntent, at the price seen). */
    static CartActivity withProduct(String xid, String price) {
        // The price goes in as a string-built BigDecimal so it stays exact. The quantity is 1, and
        // the last three arguments are null, which CheckoutSteps uses for the warranty xid and
        // price, so no warranty is attached.
        Intent add = CartActivity.newAddProductIntent(RuntimeEnvironment.getApplication(), xid, new BigDecimal(price), 1, null, null, null);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, add).setup().visible().get();
        // cartContent is only shown once the cart has loaded, so returning earlier would let tests
        // read an empty list or total.
        BackendRule.waitUntil(() -> cart.findViewById(R.id.cartContent).isShown());
        return cart;
    }

    /**
     * Reads the formatted total, e.g. "$279.999" for one product at 279999, so tests compare
     * strings and not numbers.
     */
    static String total(CartActivity cart) {
        return ((TextView) cart.findViewById(R.id.totalPrice)).getText().toString();
    }

    static AlertDialog dialog() {
        // Rows.idleFor runs pending work first so the dialog opened by the preceding click is the
        // latest one; the cast fails if that dialog is not an AlertDialog.
        Rows.idleFor(10);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types an Aerolíneas Plus code in the cart's dialog and applies it; returns the dialog, closed. */
    static AlertDialog airlinesPlusCode(CartActivity cart, String code) {
        // The lookup is scoped to the Aerolíneas Plus fragment because the cart also has an
        // addIdActionable for coupons, and cart.findViewById alone returns the coupon one.
        cart.findViewById(R.id.airlinesPlusFragment).findViewById(R.id.addIdActionable).performClick();
        AlertDialog input = dialog();
        ((EditText) input.findViewById(R.id.input)).setText(code);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog only closes after the code is applied, so waiting for it to hide orders the
        // caller's checks after the apply.
        BackendRule.waitUntil(() -> !input.isShowing());
        return input;
    }

    private JsonObject serverCart() {
        // Takes the first cart the backend holds; each test here makes exactly one cart, so that
        // is the cart under test.
        return CartWishlistRoutes.carts(mBackend.backend()).values().iterator().next();
    }

    @Test
    public void theHomeToolbarOpensTheCart() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        shadowOf(home).clickMenuItem(R.id.action_cart);
        // The menu click only records an intent; the cart is built from that intent, so the test
        // covers the intent the toolbar creates.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(cart, "Tu carrito está vacío"));
    }

    @Test
    public void anAddedProductIsListedAndCountedOnTheBadge() {
        CartActivity cart = withProduct("TV-4002", "279999");
        assertTrue(Screens.shows(cart.findViewById(R.id.rvCartProducts), "Smart TV Nordik 43\" Full HD"));
        assertEquals("$279.999", total(cart));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // The badge view may not exist or may be hidden until the count loads, so the null check
        // precedes isShown.
        BackendRule.waitUntil(() -> home.findViewById(R.id.badge) != null && home.findViewById(R.id.badge).isShown());
        assertEquals("1", ((TextView) home.findViewById(R.id.badge)).getText().toString());
    }

    @Test
    public void addProductsGoesHomeAndARowOpensItsProduct() {
        CartActivity cart = withProduct("TV-4002", "279999");
        cart.findViewById(R.id.addProducts).performClick();
        // Only the component class is checked: addProducts must start HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        // The row is found by its product text and its container view clicked, as a user taps the
        // line.
        Rows.row((RecyclerView) cart.findViewById(R.id.rvCartProducts), "Smart TV Nordik").findViewById(R.id.container).performClick();
        Intent detail = Rows.route(shadowOf(cart).getNextStartedActivity());
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aQuantityPickedInTheDialogChangesTheTotal() {
        CartActivity cart = withProduct("TV-4002", "279999");
        cart.findViewById(R.id.actionableQuantity).performClick();
        // Position 1 is the dialog's second entry, quantity 2: 2 × 279999 = 559998, shown as
        // "$559.998".
        dialog().getListView().performItemClick(null, 1, 1);
        BackendRule.waitUntil(() -> total(cart).equals("$559.998"));
        // The quantity must also reach the server's cart, in the first entry of its "lines" array.
        assertEquals(2, serverCart().getAsJsonArray("lines").get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void aWarrantyChosenOnTheWarrantiesScreenIsCharged() {
        CartActivity cart = withProduct("TV-4002", "279999");
        cart.findViewById(R.id.actionableWarranty).performClick();
        // The warranties screen is started for result; the captured intent is needed later to
        // route the result back to the cart.
        ShadowActivity.IntentForResult forResult = shadowOf(cart).getNextStartedActivityForResult();
        WarrantiesActivity warranties = Robolectric.buildActivity(WarrantiesActivity.class, forResult.intent).setup().visible().get();
        // No list price in the data: one price, nothing struck through.
        Rows.row(warranties.findViewById(R.id.warranties), "24 meses $36.400").performClick();
        warranties.findViewById(R.id.select).performClick();
        assertTrue(warranties.isFinishing());
        // Robolectric does not deliver results between separately built activities, so the
        // warranties screen's code and data are passed to the cart by hand.
        shadowOf(cart).receiveResult(forResult.intent, shadowOf(warranties).getResultCode(), shadowOf(warranties).getResultIntent());
        // The warranty is added to the product: 279999 + 36400 = 316399, shown as "$316.399".
        BackendRule.waitUntil(() -> total(cart).equals("$316.399"));
        assertEquals("24 meses $36.400", ((TextView) cart.findViewById(R.id.productWarrantySelection)).getText().toString());
    }

    @Test
    public void aDeletedProductLeavesTheCartEmpty() {
        CartActivity cart = withProduct("TV-4002", "279999");
        cart.findViewById(R.id.delete).performClick();
        // Deleting asks for confirmation; only the positive button removes the line.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.waitUntil(() -> Screens.shows(cart, "Tu carrito está vacío"));
        // The empty message and an empty "lines" array on the server are both needed: the first
        // shows the screen updated, the second that the delete was sent.
        BackendRule.waitUntil(() -> serverCart().getAsJsonArray("lines").size() == 0);
    }

    @Test
    public void theLastProductDeletedStopsThePricesLoading() {
        CartActivity cart = withProduct("TV-4002", "279999");
        cart.findViewById(R.id.delete).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.waitUntil(() -> serverCart().getAsJsonArray("lines").size() == 0);
        // With no lines left, the prices spinner must still be hidden once the server cart is
        // empty.
        BackendRule.waitUntil(() -> !cart.findViewById(R.id.pricesLoading).isShown());
    }

    @Test
    public void theMenuClearsTheCart() {
        CartActivity cart = withProduct("TV-4002", "279999");
        shadowOf(cart).clickMenuItem(R.id.action_clear_cart);
        // Clearing from the menu also confirms through a dialog before the server lines are
        // removed.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.waitUntil(() -> Screens.shows(cart, "Tu carrito está vacío"));
        BackendRule.waitUntil(() -> serverCart().getAsJsonArray("lines").size() == 0);
    }

    @Test
    public void aCouponIsAppliedAndRemoved() {
        // The coupon list is filled for the signed-in seeded user; the wait for more than one row
        // skips past the manual "Ingresar un código" entry, which is always there.
        SignedIn.asSeededUser();
        CartActivity cart = withProduct("TV-4002", "279999");
        cart.findViewById(R.id.addIdActionable).performClick();
        RecyclerView coupons = dialog().findViewById(R.id.couponSelectorList);
        BackendRule.waitUntil(() -> coupons.getAdapter().getItemCount() > 1);
        Rows.row(coupons, "10% de descuento").performClick();
        // Ten percent off 279999 is 251999.1, shown as "$251.999", and the coupon's code appears
        // on the screen.
        BackendRule.waitUntil(() -> total(cart).equals("$251.999"));
        assertTrue(Screens.shows(cart, "BIENVENIDA10"));

        cart.findViewById(R.id.removeCoupon).performClick();
        // Removing the coupon restores the undiscounted total of "$279.999".
        BackendRule.waitUntil(() -> total(cart).equals("$279.999"));
    }

    @Test
    public void aCouponPickedAfterTheManualEntryClosesTheSelector() {
        SignedIn.asSeededUser();
        CartActivity cart = withProduct("TV-4002", "279999");
        cart.findViewById(R.id.addIdActionable).performClick();
        AlertDialog selector = dialog();
        RecyclerView coupons = selector.findViewById(R.id.couponSelectorList);
        BackendRule.waitUntil(() -> coupons.getAdapter().getItemCount() > 1);
        Rows.row(coupons, "Ingresar un código").performClick();
        // Picking manual entry opens a second dialog; its negative button cancels it and goes back
        // to the cart.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        cart.findViewById(R.id.addIdActionable).performClick();
        // coupons still refers to the first selector's list, so this pick goes through the same
        // selector dialog whose closing is asserted below.
        Rows.row(coupons, "10% de descuento").performClick();
        BackendRule.waitUntil(() -> total(cart).equals("$251.999"));
        assertFalse(selector.isShowing());
    }

    @Test
    public void anAirlinesPlusCodeAddsMiles() {
        CartActivity cart = withProduct("TV-4002", "279999");
        airlinesPlusCode(cart, "12345678");
        assertTrue(Screens.shows(cart, "Tu código: 12345678"));
        // The server keeps the code under "aerolineas_plus"."code", so the code must be sent, not
        // just shown.
        assertEquals("12345678", serverCart().getAsJsonObject("aerolineas_plus").get("code").getAsString());
    }

    @Test
    public void aSignedInBuyerSeesThePointsOfThePurchase() {
        SignedIn.asSeededUser();
        CartActivity cart = withProduct("TV-4002", "279999");
        assertTrue(cart.findViewById(R.id.gamificationFragment).isShown());
        // The score text inside the gamification fragment must be filled, not just the fragment
        // shown.
        assertFalse(((TextView) cart.findViewById(R.id.gamificationFragment).findViewById(R.id.score)).getText().toString().isEmpty());
    }

    @Test
    public void buyStartsTheCheckoutWithTheCart() {
        CartActivity cart = withProduct("TV-4002", "279999");
        cart.findViewById(R.id.buy).performClick();
        // Buy starts the checkout for result; its intent is taken from the for-result list, not
        // the plain started list.
        Intent intent = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(MapiCheckoutActivity.class.getName(), intent.getComponent().getClassName());
        MapiCheckoutActivity checkout = Robolectric.buildActivity(MapiCheckoutActivity.class, intent).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(checkout, "Smart TV Nordik 43"));
        // totalPrice is looked up inside fProductDetailCard, so the checkout's product card must
        // show the cart's 279999 total.
        assertEquals("$279.999", ((TextView) checkout.findViewById(R.id.fProductDetailCard).findViewById(R.id.totalPrice)).getText().toString());
    }

    @Test
    public void aDeclinedPaymentRestoresTheCartInTheCheckout() {
        CartActivity cart = withProduct("TV-4002", "279999");
        cart.findViewById(R.id.buy).performClick();
        MapiCheckoutActivity checkout = Robolectric.buildActivity(MapiCheckoutActivity.class,
                shadowOf(cart).getNextStartedActivityForResult().intent).setup().visible().get();
        // The card payment screen (request 1232) answers 100: the payment failed; the cart is restored, then the message shown.
        Intent failed = new Intent().putExtra("RESULT_DATA_PAYMENT_ERROR_MESSAGE", "No pudimos procesar el pago");
        // The failure is fed straight into the checkout's onActivityResult; the test then expects
        // both the error message and the restored total.
        shadowOf(checkout).callOnActivityResult(1232, 100, failed);
        BackendRule.waitUntil(() -> Screens.shows(checkout, "No pudimos procesar el pago"));
        assertTrue(Screens.shows(checkout, "$279.999"));
    }

    @Test
    public void anEarlierPurchaseIsResumedInANewCart() {
        PurchasedProduct tv = new PurchasedProduct("TV-4002", "Smart TV Nordik 43\" Full HD", false, false, "$279.999",
                "24 meses de garantía extendida", null, null, 2, null);
        // The resume intent carries the earlier purchase's products instead of a single product to
        // add.
        Intent resume = CartActivity.newResumePurchaseIntent(RuntimeEnvironment.getApplication(), "L-1001", Arrays.asList(tv));
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, resume).setup().visible().get();
        BackendRule.waitUntil(() -> cart.findViewById(R.id.cartContent).isShown());
        assertTrue(Screens.shows(cart.findViewById(R.id.rvCartProducts), "Nordik 43"));
        // The resumed line must keep the purchase's quantity, so its selector reads "2".
        assertEquals("2", ((TextView) cart.findViewById(R.id.productQuantitySelection)).getText().toString());
    }
}
