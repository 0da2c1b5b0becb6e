/*
 * Robolectric tests for buying a quoted coverage. Each test builds the checkout from the first
 * offer of QuoteTest.requestQuote, fills the three steps through whatever fragment R.id.container
 * holds, and pays by card. Approval is switched by two static flags, one on
 * MercadoPagoServicesAdapter and one on Backend; the @After method puts the adapter's flag back to
 * false. Two tests hold the backend's checkout-form answer on a latch to check that a recreated or
 * stopped activity still shows the form once the answer arrives. Sales are checked in the
 * backend's "insurance.sales" state.
 */
package com.pellenia.pellenia.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mercadopago.core.MercadoPagoServicesAdapter;
import com.pellenia.backend.Backend;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.insurance.checkout.views.CheckoutActivity;
import com.pellenia.pellenia.insurance.checkout.views.ThanksActivity;
import com.pellenia.pellenia.insurance.results.views.ResultsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Contracting a quoted coverage: the three checkout steps and the card payment. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * The flag is static, so it outlives a test. If it were left true after the approved-payment
     * test, the declined-card test would see its card approved.
     */
    @After
    public void declineCardsAgain() {
        MercadoPagoServicesAdapter.approvedForTests = false;
    }

    @Test
    public void aDeclinedCardIsToldOnTheCheckoutAndNothingIsSold() {
        CheckoutActivity checkout = contractFirstCoverageAndFillTheSteps();
        // This Continue sends the payment. With the adapter's flag left false the card is
        // declined, an error dialog shows and no sale is recorded.
        tap(checkout, R.id.bContinue);
        BackendRule.waitUntil(() -> errorDialogShows("La tarjeta fue rechazada."));
        assertTrue(sales().isEmpty());
    }

    @Test
    public void anApprovedPaymentSellsThePolicyAndThanksTheBuyer() {
        // Both flags are set: the card is approved on the payment library's side and the payment
        // is accepted on the backend's side.
        MercadoPagoServicesAdapter.approvedForTests = true;
        Backend.paymentsApproved = true;
        CheckoutActivity checkout = contractFirstCoverageAndFillTheSteps();
        tap(checkout, R.id.bContinue);
        // Waits until the checkout starts its next screen, then builds ThanksActivity from that
        // intent.
        BackendRule.waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);

        Intent next = shadowOf(checkout).getNextStartedActivity();
        ThanksActivity thanks = Robolectric.buildActivity(ThanksActivity.class, next).setup().visible().get();
        assertTrue(Screens.shows(thanks, "Tu auto ya está asegurado."));
        assertEquals(1, sales().size());
        // The sale carries the quotation id of the first offer, the one whose Contract was tapped.
        assertEquals("Q1001-RC-1", sales().get(0).getAsJsonObject("checkout").getAsJsonObject("quotation_info").get("id").getAsString());
    }

    @Test
    public void turningTheScreenWhileTheFormLoadsStillShowsTheForm() {
        Intent contract = contractFirstCoverage();
        // The latch keeps the form answer pending until the activity has been recreated, as a
        // screen rotation would do.
        CountDownLatch turned = new CountDownLatch(1);
        holdTheFormUntil(turned);
        // recreate() destroys and rebuilds the activity while the form request is still waiting.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, contract).setup().recreate().get();
        // Releasing the latch lets the answer reach the rebuilt activity. The test passes once its
        // container fragment has a view.
        turned.countDown();
        BackendRule.waitUntil(() -> container(checkout) != null && container(checkout).getView() != null);
    }

    @Test
    public void theFormAnsweringWhileTheAppIsAwayShowsWhenItComesBack() {
        Intent contract = contractFirstCoverage();
        CountDownLatch away = new CountDownLatch(1);
        holdTheFormUntil(away);
        ActivityController<CheckoutActivity> controller = Robolectric.buildActivity(CheckoutActivity.class, contract).setup();
        // Paused, state saved and stopped before the answer arrives, as when the app goes to the
        // background.
        controller.pause().saveInstanceState(new Bundle()).stop();
        away.countDown();
        // The fragment is placed while the activity is stopped, and its view must show after start
        // and resume.
        BackendRule.waitUntil(() -> container(controller.get()) != null);
        controller.start().resume();
        QuoteTest.idle();
        assertTrue(container(controller.get()).getView().isShown());
    }

    /** The first quoted coverage's Contract: the checkout's intent. */
    private static Intent contractFirstCoverage() {
        ResultsActivity results = QuoteTest.requestQuote(3);
        RecyclerView list = results.findViewById(R.id.results);
        // Clicking Contract on the first row starts the checkout. Only the intent is taken from
        // the results, so the caller decides how to build the activity.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contract).performClick();
        return shadowOf(results).getNextStartedActivity();
    }

    /** The stand-in answers the checkout form only once the latch opens. */
    private void holdTheFormUntil(CountDownLatch open) {
        // Replaces the route for the checkout form. Its handler blocks on the latch for up to 10
        // seconds, then answers with the seeded checkout form.
        mBackend.backend().on("GET", "mapi", "insurances/cars/metadatas/checkout_information", request -> {
            try {
                open.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than an early answer.
                throw new AssertionError(e);
            }
            return mBackend.backend().seed("insurance-checkout.json");
        });
    }

    private CheckoutActivity contractFirstCoverageAndFillTheSteps() {
        // Same start as contractFirstCoverage, except that the checkout is built and made visible
        // here.
        ResultsActivity results = QuoteTest.requestQuote(3);
        RecyclerView list = results.findViewById(R.id.results);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contract).performClick();
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, shadowOf(results).getNextStartedActivity()).setup().visible().get();
        // The step cards can be used only once the container fragment has a view.
        BackendRule.waitUntil(() -> container(checkout) != null && container(checkout).getView() != null);

        // Step 1: the vehicle's identification numbers.
        openStep(checkout, R.id.fStep1);
        type(checkout, R.id.etDomain, "AB123CD");
        type(checkout, R.id.etEngine, "E123456");
        type(checkout, R.id.etChassis, "C456789");
        tap(checkout, R.id.bContinue);

        // Step 2: the buyer's personal data. Nationality and activity are list dialogs, chosen
        // with QuoteTest's touch and pick.
        openStep(checkout, R.id.fStep2);
        type(checkout, R.id.etLastName, "Paz");
        type(checkout, R.id.etBirthplace, "La Plata");
        type(checkout, R.id.etAddressStreet, "Calle 7");
        type(checkout, R.id.etAddressNumber, "1234");
        QuoteTest.touch(container(checkout).getView().findViewById(R.id.etNationality));
        QuoteTest.pick(0);
        QuoteTest.touch(container(checkout).getView().findViewById(R.id.etActivity));
        QuoteTest.pick(0);
        tap(checkout, R.id.bContinue);

        // Step 3: the payment. The first card in cardGroupView is chosen before the card fields
        // are typed.
        openStep(checkout, R.id.fStep3);
        ((ViewGroup) container(checkout).getView().findViewById(R.id.cardGroupView)).getChildAt(0).performClick();
        type(checkout, R.id.etEmail, "ana@example.com");
        type(checkout, R.id.etCreditCardNumber, "4111111111111111");
        type(checkout, R.id.etCreditCardSecurityCode, "123");
        type(checkout, R.id.etExpirationDate, "12/2030");
        type(checkout, R.id.etCardOwnerName, "ANA PAZ");
        QuoteTest.touch(container(checkout).getView().findViewById(R.id.etCardOwnerDocumentType));
        QuoteTest.pick(0);
        type(checkout, R.id.etCardOwnerDocumentNumber, "30111222");
        // Returns with all steps done; the calling test's own Continue tap is the one whose
        // outcome it checks.
        tap(checkout, R.id.bContinue);
        return checkout;
    }

    /**
     * Looked up again on every call, so the helpers always act on the fragment R.id.container
     * holds at that moment.
     */
    private static Fragment container(CheckoutActivity checkout) {
        return checkout.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens a step from its card on the summary. */
    private static void openStep(CheckoutActivity checkout, int stepId) {
        // The card is found by the step's id, and the click goes to the R.id.container view inside
        // that card.
        container(checkout).getView().findViewById(stepId).findViewById(R.id.container).performClick();
        QuoteTest.idle();
    }

    /**
     * Like tap below, this idles the main looper so that listeners and posted work run before the
     * next action.
     */
    private static void type(CheckoutActivity checkout, int id, String text) {
        ((EditText) container(checkout).getView().findViewById(id)).setText(text);
        QuoteTest.idle();
    }

    private static void tap(CheckoutActivity checkout, int id) {
        container(checkout).getView().findViewById(id).performClick();
        QuoteTest.idle();
    }

    /**
     * Only the latest dialog is checked. It must be showing and contain the text somewhere in its
     * window.
     */
    private static boolean errorDialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && Screens.shows(dialog.getWindow().getDecorView(), text);
    }

    private List<JsonObject> sales() {
        return mBackend.backend().state("insurance.sales", ArrayList::new);
    }
}
