/*
 * Tests the cart's error paths on a 360 by 1200 dp screen. Each case first puts a product in the
 * cart through CartTest.withProduct, using a product code and a price, and then works the cart.
 * The cases cover a price notice, a product not for sale blocking checkout, coupon and miles codes
 * the backend refuses, removing a saved code, and recovering from offline through the error view's
 * retry.
 */
package com.pellenia.pellenia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.products.list.Rows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cart's rules and error paths: price changes, products not for sale, codes refused, failures and their retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CartRulesTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void aPriceThatChangedSinceTheDetailIsPointedOut() {
        // With 279999, as in the coupon tests, the total reads $279.999 and no notice appears.
        // 259999 differs from that price, so the cart points out the change.
        CartActivity cart = CartTest.withProduct("TV-4002", "259999");
        assertTrue(Screens.shows(cart, "Cambió el precio"));
        assertTrue(Screens.shows(cart, "El precio del producto cambió"));
    }

    @Test
    public void aProductNotForSaleStopsTheCheckout() {
        CartActivity cart = CartTest.withProduct("PEQ-9004", "99999");
        assertTrue(Screens.shows(cart, "No disponible para la venta"));
        cart.findViewById(R.id.buy).performClick();
        // Tapping buy starts no activity while a product in the cart is not for sale.
        assertNull(shadowOf(cart).getNextStartedActivity());
        Rows.idleFor(100);
        assertTrue(Screens.shows(cart, "Hay productos que no están a la venta"));
    }

    @Test
    public void anInvalidCouponIsRefusedInTheDialog() {
        CartActivity cart = CartTest.withProduct("TV-4002", "279999");
        cart.findViewById(R.id.addIdActionable).performClick();
        AlertDialog input = CartTest.dialog();
        ((EditText) input.findViewById(R.id.etVerifyCouponInput)).setText("NOEXISTE");
        // The positive button sends the code. The refusal is shown inside the dialog, which stays
        // open.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.waitUntil(() -> Screens.shows(input.getWindow().getDecorView(), "¡Ups!"));
        assertTrue(input.isShowing());
        // The refused coupon leaves the total at the product price: 279999 is shown as $279.999,
        // with a dot as the thousands separator.
        assertEquals("$279.999", CartTest.total(cart));
    }

    @Test
    public void anInvalidAirlinesPlusCodeIsRefused() {
        CartActivity cart = CartTest.withProduct("TV-4002", "279999");
        AlertDialog input = CartTest.airlinesPlusCode(cart, "1234567");
        cart.findViewById(R.id.airlinesPlusFragment).findViewById(R.id.edit).performClick();
        Rows.idleFor(10);
        assertTrue(input.isShowing());
        // The refusal message repeats the number that was entered.
        assertTrue(Screens.shows(input.getWindow().getDecorView(), "¡Ups! El número de socio 1234567 no es válido"));
    }

    @Test
    public void aSavedCodeIsRemovedWithoutOpeningItsDialog() {
        // The first cart saves the code 12345678, and a second cart opened afterwards must load it
        // as already saved.
        CartActivity first = CartTest.withProduct("TV-4002", "279999");
        CartTest.airlinesPlusCode(first, "12345678");

        CartActivity cart = Robolectric.buildActivity(CartActivity.class, CartActivity.newIntent(first)).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(cart, "Tu código: 12345678"));
        // The delete control clears the code without opening a dialog, and the prompt to add a
        // code comes back.
        cart.findViewById(R.id.airlinesPlusFragment).findViewById(R.id.delete).performClick();
        BackendRule.waitUntil(() -> Screens.shows(cart, "Sumá millas con tu código"));
    }

    @Test
    public void withoutNetworkTheCartLoadsOnRetry() {
        // Goes offline before the cart is built, so the first load fails and shows the network
        // error container.
        Rows.offline();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, CartActivity.newIntent(RuntimeEnvironment.getApplication()))
                .setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(cart, "No hay conexión a internet"));
        Rows.online(mBackend.backend());
        // The retry inside that container reloads the cart. Nothing was added, so the expected
        // result is the empty cart.
        cart.findViewById(R.id.childNetworkErrorContainer).findViewById(R.id.errorButton).performClick();
        BackendRule.waitUntil(() -> Screens.shows(cart, "Tu carrito está vacío"));
    }

    @Test
    public void aCouponThatFailedIsSentAgainOnRetry() {
        CartActivity cart = CartTest.withProduct("HEL-6001", "699999");
        cart.findViewById(R.id.addIdActionable).performClick();
        AlertDialog input = CartTest.dialog();
        ((EditText) input.findViewById(R.id.etVerifyCouponInput)).setText("HOGAR15");
        Rows.offline();
        // The coupon request fails while offline, so the cart shows the network error instead of a
        // refusal in the dialog.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.waitUntil(() -> Screens.shows(cart, "No hay conexión a internet"));
        Rows.online(mBackend.backend());
        cart.findViewById(R.id.childNetworkErrorContainer).findViewById(R.id.errorButton).performClick();
        // The retry sends HOGAR15 again. The total drops from 699999 to 619999, shown as $619.999,
        // and the code appears on the cart.
        BackendRule.waitUntil(() -> CartTest.total(cart).equals("$619.999") && Screens.shows(cart, "HOGAR15"));
    }
}
