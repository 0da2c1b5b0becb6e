/*
 * Drives the second checkout step, the payment screen, after shipHome has saved a delivery. Each
 * test either runs the pay helper and checks the summary and the recorded payment, or opens
 * PaymentActivity and taps the card, bank and plan by hand. Failure tests override backend routes
 * or the base URL before the action that sends. Store credit adds a customer check through
 * validateCustomer. The warranty tests start with a cart that holds an extended warranty and act
 * on the dialog that asks to remove it.
 */
package com.pellenia.pellenia.checkout;

import static com.pellenia.pellenia.checkout.CheckoutSteps.cartId;
import static com.pellenia.pellenia.checkout.CheckoutSteps.check;
import static com.pellenia.pellenia.checkout.CheckoutSteps.checkoutOf;
import static com.pellenia.pellenia.checkout.CheckoutSteps.openPayment;
import static com.pellenia.pellenia.checkout.CheckoutSteps.overlay;
import static com.pellenia.pellenia.checkout.CheckoutSteps.pay;
import static com.pellenia.pellenia.checkout.CheckoutSteps.saved;
import static com.pellenia.pellenia.checkout.CheckoutSteps.shipHome;
import static com.pellenia.pellenia.checkout.CheckoutSteps.shows;
import static com.pellenia.pellenia.checkout.CheckoutSteps.tap;
import static com.pellenia.pellenia.checkout.CheckoutSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;

import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.parts.CartWishlistRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity;
import com.pellenia.pellenia.checkout.views.PaymentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Step 2 of the checkout, the payment (card, bank, installments, store credit, warranties). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PaymentTest {

    /**
     * A fresh rule for each test method; every helper reaches the fake backend through it.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void aCardItsBankAndInstallmentsAreSaved() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);

        pay(checkout, "Visa", "Banco Nación", "6 cuotas");

        // The summary shows the plan and the card, and it moves on to the owner section.
        assertTrue(shows(checkout, "6 cuotas sin interés de $ 31.666,50"));
        assertTrue(shows(checkout, "Visa - Banco Nación"));
        assertTrue(shows(checkout, "Datos del titular"));
        JsonObject payment = saved(mBackend.backend()).getAsJsonObject("payment");
        // Both the payment method id and the installments count are checked in the recorded
        // payment body.
        assertEquals(11, payment.get("payment_method_id").getAsInt());
        assertEquals(6, payment.get("installments").getAsInt());
    }

    @Test
    public void continuingWithoutInstallmentsSaysWhatIsMissing() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);
        PaymentActivity payment = openPayment(checkout);
        tap(payment, "Visa");
        // A card and a bank are tapped, but no plan is chosen.
        tap(payment, "Banco Nación");

        payment.findViewById(R.id.bContinue).performClick();
        // The condition is true from the start; the asserts check the message and that nothing was
        // saved.
        BackendRule.waitUntil(() -> true);

        assertTrue(shows(payment, "Elegí la cantidad de cuotas"));
        assertTrue(payment.findViewById(R.id.tvCheckoutPaymentDetailError).isShown());
        assertNull(saved(mBackend.backend()).get("payment"));
    }

    @Test
    public void aRefusedPaymentShowsTheReasonOfTheBackend() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);
        // Every payment save fails with a 400 whose reason text the screen must show.
        mBackend.backend().on("POST", "mapi", "carts/" + cartId(mBackend.backend()) + "/payment", request -> {
            throw new ApiError(400, reason("El banco no opera hoy"));
        });
        PaymentActivity payment = openPayment(checkout);
        tap(payment, "Visa");
        tap(payment, "Banco Nación");
        tap(payment, "6 cuotas");

        payment.findViewById(R.id.bContinue).performClick();
        // The overlay must carry the backend's reason, and the screen must stay open.
        BackendRule.waitUntil(() -> overlay() != null);

        assertTrue(overlay().contains("El banco no opera hoy"));
        assertFalse(payment.isFinishing());
    }

    @Test
    public void withoutNetworkTheSaveAsksToCheckTheConnection() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);
        PaymentActivity payment = openPayment(checkout);
        tap(payment, "Visa");
        tap(payment, "Banco Nación");
        tap(payment, "6 cuotas");
        // Points the base URL at a local port where the connection is expected to fail. It is set
        // only after the choices are made, so only the save uses it; commit writes it at once.
        PreferenceManager.getDefaultSharedPreferences(payment).edit()
                .putString("pref_key_mapi_base_url", "http://127.0.0.1:1/mapi/").commit();

        payment.findViewById(R.id.bContinue).performClick();
        BackendRule.waitUntil(() -> overlay() != null);

        assertTrue(overlay().contains("Revisá tu conexión a internet"));
        assertFalse(payment.isFinishing());
    }

    @Test
    public void storeCreditOnceTheCustomerIsValidated() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);
        PaymentActivity payment = openPayment(checkout);
        // Store credit first asks for the customer; the plans appear only after validation.
        tap(payment, "Crédito Pellenia");
        validateCustomer(payment, "30123456");
        BackendRule.waitUntil(() -> shows(payment, "12 cuotas de"));

        assertTrue(shows(payment, "Ana Pérez"));
        assertTrue(shows(payment, "DNI 30123456"));
        // The plan is chosen by its leading text, then saved, and the test returns to the
        // checkout.
        tap(payment, "12 cuotas de");
        payment.findViewById(R.id.bContinue).performClick();
        CheckoutSteps.back(checkout, payment);

        assertTrue(shows(checkout, "Crédito Pellenia"));
        JsonObject saved = saved(mBackend.backend());
        // The validated customer is recorded separately from the payment, together with the
        // store-credit method id.
        assertEquals("30123456", saved.getAsJsonObject("credit_customer").get("document_number").getAsString());
        assertEquals(31, saved.getAsJsonObject("payment").get("payment_method_id").getAsInt());
    }

    @Test
    public void storeCreditRefusedForTheCustomerShowsWhy() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);
        PaymentActivity payment = openPayment(checkout);
        tap(payment, "Crédito Pellenia");

        // A document that the backend refuses must show the error and no plan.
        validateCustomer(payment, "12");
        BackendRule.waitUntil(() -> payment.findViewById(R.id.tvErrorMessage).isShown());

        assertTrue(shows(payment, "No pudimos validar tu identidad con esos datos"));
        assertFalse(shows(payment, "12 cuotas de"));
    }

    @Test
    public void removingTheExtendedWarrantyUnlocksThePlan() {
        // The second argument puts an extended warranty in the cart, which the chosen plan will
        // reject.
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", "W-CEL-1001-12");
        shipHome(checkout);
        PaymentActivity payment = openPayment(checkout);
        tap(payment, "Visa");
        // Choosing this bank leads to a plan that does not allow a warranty, which opens the
        // WarrantiesDialog.
        tap(payment, "Otros bancos");
        BackendRule.waitUntil(() -> payment.getSupportFragmentManager().findFragmentByTag("WarrantiesDialog") != null);
        DialogFragment dialog = (DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("WarrantiesDialog");
        assertTrue(Screens.shows(dialog.getView(), "Este plan no admite garantía extendida"));
        dialog.getView().findViewById(R.id.removeWarrantiesButton).performClick();
        // After removal, the screen must list the plan that was blocked.
        BackendRule.waitUntil(() -> shows(payment, "6 cuotas de $ 37.366,47"));

        assertFalse(dialog.isAdded());
        assertFalse(shows(payment, "Garantías extendidas"));
        // The cart is read straight from the backend routes; a warranty price of 0 shows that the
        // removal reached the backend.
        JsonObject item = CartWishlistRoutes.carts(mBackend.backend()).get(cartId(mBackend.backend()))
                .getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(0, item.getAsJsonObject("warranty").get("price").getAsInt());
        tap(payment, "6 cuotas de");
        payment.findViewById(R.id.bContinue).performClick();
        CheckoutSteps.back(checkout, payment);
        assertEquals(12, saved(mBackend.backend()).getAsJsonObject("payment").get("payment_method_id").getAsInt());
    }

    @Test
    public void closingTheWarrantiesDialogWithBackWhileTheRemovalRunsKeepsThePaymentScreenRunning() throws Exception {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", "W-CEL-1001-12");
        shipHome(checkout);
        // The latch holds the DELETE handler until the test releases it, and the flag marks when
        // it has answered. The handler and the test may run on different threads, hence the latch
        // and the AtomicBoolean.
        CountDownLatch answer = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        mBackend.backend().on("DELETE", "mapi", "carts/{cartId}/products/warranties", request -> {
            try {
                // The wait is at most 10 seconds; after that, the handler answers even without the
                // release.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt while waiting fails the test.
                throw new AssertionError(e);
            }
            answered.set(true);
            return CartWishlistRoutes.removeWarranties(mBackend.backend(), request);
        });
        PaymentActivity payment = openPayment(checkout);
        tap(payment, "Visa");
        tap(payment, "Otros bancos");
        BackendRule.waitUntil(() -> payment.getSupportFragmentManager().findFragmentByTag("WarrantiesDialog") != null);
        DialogFragment dialog = (DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("WarrantiesDialog");
        dialog.getView().findViewById(R.id.removeWarrantiesButton).performClick();

        // Back is pressed on the dialog while the DELETE is still held.
        dialog.getDialog().onBackPressed();
        // The dialog must be gone before the answer is released, so the late answer arrives with
        // no dialog attached.
        BackendRule.waitUntil(() -> !dialog.isAdded());
        answer.countDown();
        BackendRule.waitUntil(answered::get);
        // One more second of wall-clock time lets the late answer be handled before the asserts.
        long settled = System.currentTimeMillis() + 1000;
        BackendRule.waitUntil(() -> System.currentTimeMillis() > settled);

        // The payment screen must still be running and still show the bank chosen before.
        assertFalse(payment.isFinishing());
        assertTrue(shows(payment, "Otros bancos"));
    }

    /**
     * Waits for the store-credit form, which may not exist at first, then fills it and presses
     * validate. It does not wait for the answer, so callers wait for the outcome they expect.
     */
    static void validateCustomer(PaymentActivity payment, String document) {
        BackendRule.waitUntil(() -> payment.findViewById(R.id.edtName) != null && payment.findViewById(R.id.edtName).isShown());
        type(payment, R.id.edtName, "Ana");
        type(payment, R.id.edtLastName, "Pérez");
        type(payment, R.id.edtNumberDocument, document);
        check(payment, R.id.radioButtonFemale);
        payment.findViewById(R.id.btnValidate).performClick();
    }

    /**
     * Builds the error body that the refused-payment test throws: status_code 400 and the given
     * reason text.
     */
    private static JsonObject reason(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", 400);
        body.addProperty("reason", text);
        return body;
    }
}
