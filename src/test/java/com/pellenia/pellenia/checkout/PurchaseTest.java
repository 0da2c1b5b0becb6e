/*
 * Drives the checkout through Robolectric against the rule's backend. Each test builds a summary
 * for product CEL-1001 with home delivery using readyToBuy or readyToBuyWithStoreCredit, then
 * presses continue. It then follows the screen that opens with next, or reads the started intent
 * directly. Outcomes are checked on screen and in saved(backend), whose sale, risk_answers and
 * delivery entries the tests read. Tests that expect approval set the static
 * Backend.paymentsApproved flag before building the checkout. The web payment tests call the
 * WebView client's callbacks by hand and read PagosActivity's result intent.
 */
package com.pellenia.pellenia.checkout;

import static com.pellenia.pellenia.checkout.CheckoutSteps.back;
import static com.pellenia.pellenia.checkout.CheckoutSteps.checkoutOf;
import static com.pellenia.pellenia.checkout.CheckoutSteps.next;
import static com.pellenia.pellenia.checkout.CheckoutSteps.openPayment;
import static com.pellenia.pellenia.checkout.CheckoutSteps.owner;
import static com.pellenia.pellenia.checkout.CheckoutSteps.pay;
import static com.pellenia.pellenia.checkout.CheckoutSteps.saved;
import static com.pellenia.pellenia.checkout.CheckoutSteps.shipHome;
import static com.pellenia.pellenia.checkout.CheckoutSteps.shows;
import static com.pellenia.pellenia.checkout.CheckoutSteps.tap;
import static com.pellenia.pellenia.checkout.CheckoutSteps.touch;
import static com.pellenia.pellenia.checkout.CheckoutSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenia.backend.Backend;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.checkout.views.CreditCardInputActivity;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity;
import com.pellenia.pellenia.checkout.views.MapiThanksActivity;
import com.pellenia.pellenia.checkout.views.PagosActivity;
import com.pellenia.pellenia.checkout.views.PaymentActivity;
import com.pellenia.pellenia.checkout.views.RiskQuestionsActivity;
import com.pellenia.pellenia.credit.creditHelp.views.PelleniaCreditHelpActivity;
import com.pellenia.pellenia.creditcard.creditCardHelp.views.CreditCardHelpActivity;
import com.pellenia.pellenia.poll.views.PollActivity;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.views.monthyearpicker.MonthYearPickerUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/** From the cart into the checkout, and its end: card, store credit or web payment, risk questions, thanks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PurchaseTest {

    /**
     * Base of the web checkout: PagosActivity must load SITE plus /pagos, and its cartId and
     * paymentError cookies are read and written for this host.
     */
    private static final String SITE = "https://www.store.example";

    /**
     * JUnit makes a new test instance per test, so each test gets its own rule; tests seed and
     * inspect the backend through mBackend.backend().
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void theCartsBuyButtonOpensTheSummaryToFill() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);

        assertTrue(shows(checkout, "Celular Voltra V10 128 GB Negro"));
        assertTrue(shows(checkout, "$189.999"));
        assertTrue(shows(checkout, "Entrega"));
        // Nothing is chosen yet, so continue must start disabled; the other tests click it only
        // after readyToBuy or readyToBuyWithStoreCredit.
        assertFalse(checkout.findViewById(R.id.bContinue).isEnabled());
    }

    @Test
    public void aNewCardIsDeclinedAndTheSummaryTellsSo() {
        MapiCheckoutActivity checkout = readyToBuy("Visa", "Banco Nación", "6 cuotas");
        checkout.findViewById(R.id.bContinue).performClick();
        CreditCardInputActivity card = next(checkout, CreditCardInputActivity.class);
        // The new-card entry is awaited before tapping, since the card screen's options are not
        // there right after next returns.
        BackendRule.waitUntil(() -> shows(card, "Nueva tarjeta"));

        tap(card, "Nueva tarjeta");
        type(card, R.id.etCreditCardNumber, "4507990000004905");
        type(card, R.id.etCreditCardSecurityCode, "123");
        // Touching the expiry field opens a picker dialog; its positive button accepts the month
        // it preselects, so no particular date is typed.
        touch(card.findViewById(R.id.etExpirationDate));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Continue is pressed only once the accepted month is in the field.
        BackendRule.waitUntil(() -> ((TextView) card.findViewById(R.id.etExpirationDate)).length() > 0);
        card.findViewById(R.id.bContinue).performClick();
        back(checkout, card);
        BackendRule.waitUntil(() -> checkout.findViewById(R.id.defaultErrorView).isShown());

        // Checking that sale is null proves that a declined card stores nothing, even though the
        // summary already shows the 402 error.
        assertEquals(100, shadowOf(card).getResultCode());
        assertTrue(shows(checkout, "402"));
        assertNull(saved(mBackend.backend()).get("sale"));
    }

    @Test
    public void anExpiryPickedAfterTurningTheScreenIsWrittenIntoTheNewCardsField() {
        // A buyer without saved cards: the new card's form opens by itself.
        mBackend.backend().on("GET", "mapi", "carts/{id}/tokenized_payments/me", request -> {
            JsonObject none = new JsonObject();
            none.add("items", new JsonArray());
            return none;
        });
        MapiCheckoutActivity checkout = readyToBuy("Visa", "Banco Nación", "6 cuotas");
        checkout.findViewById(R.id.bContinue).performClick();
        // The card screen is built by hand from the started intent instead of with next, so the
        // test keeps its ActivityController and can recreate it.
        BackendRule.waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        ActivityController<CreditCardInputActivity> controller = Robolectric.buildActivity(CreditCardInputActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().visible();
        BackendRule.waitUntil(() -> controller.get().findViewById(R.id.etExpirationDate).isShown());
        touch(controller.get().findViewById(R.id.etExpirationDate));

        // recreate destroys and rebuilds the activity as on a screen turn; the picker opened
        // before it must be shown again, and its positive button must write into the new
        // instance's field.
        CreditCardInputActivity card = controller.recreate().get();
        BackendRule.waitUntil(() -> card.findViewById(R.id.etExpirationDate).isShown() && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.waitUntil(() -> true);

        // Expected text is built from the current year and the zero-based Calendar.MONTH in
        // DateUtils.LOCALE_AR, matching a picker accepted on its preselected month.
        Calendar now = Calendar.getInstance(DateUtils.LOCALE_AR);
        assertEquals(MonthYearPickerUtils.formatMonthYear(now.get(Calendar.YEAR), now.get(Calendar.MONTH)),
                ((TextView) card.findViewById(R.id.etExpirationDate)).getText().toString());
    }

    @Test
    public void anApprovedSavedCardLeadsToTheRiskQuestionsAndTheThanks() {
        // Static flag that the approval tests set before building the checkout; the decline tests
        // do not set it.
        Backend.paymentsApproved = true;
        MapiCheckoutActivity checkout = readyToBuy("Visa", "Banco Nación", "6 cuotas");
        checkout.findViewById(R.id.bContinue).performClick();
        CreditCardInputActivity card = next(checkout, CreditCardInputActivity.class);
        // The saved card shows as a masked number ending in 4242; after selecting it only the
        // security code is typed.
        BackendRule.waitUntil(() -> shows(card, "XXXX-XXXX-XXXX-4242"));

        tap(card, "XXXX-XXXX-XXXX-4242");
        type(card, R.id.etCreditCardSecurityCode, "123");
        card.findViewById(R.id.bContinue).performClick();
        // An approved payment opens the risk questions, and answering them opens the thanks
        // screen.
        RiskQuestionsActivity risk = next(card, RiskQuestionsActivity.class);
        BackendRule.waitUntil(() -> shows(risk, "¿Con cuál de estas entidades tuviste un préstamo?"));
        // One answer is tapped per question, in this order, which fixes the order checked in
        // risk_answers below.
        tap(risk, "Av. Rivadavia");
        tap(risk, "Banco Provincia");
        risk.findViewById(R.id.bContinue).performClick();
        MapiThanksActivity thanks = next(risk, MapiThanksActivity.class);
        BackendRule.waitUntil(() -> shows(thanks, "¡Gracias por tu compra, Ana!"));

        JsonObject saved = saved(mBackend.backend());
        assertTrue(shows(thanks, saved.getAsJsonObject("sale").get("sale_id").getAsString()));
        assertTrue(shows(thanks, "Celular Voltra V10 128 GB Negro"));
        assertTrue(shows(thanks, "1899"));
        // Index 1 is the second stored answer, which must be q2b, the one tapped second.
        assertEquals("q2b", saved.getAsJsonArray("risk_answers").get(1).getAsJsonObject().get("answer_id").getAsString());
        // The home delivery's slot goes to the calendar.
        JsonObject slot = saved.getAsJsonObject("delivery").getAsJsonObject("calendar");
        assertTrue(thanks.findViewById(R.id.shippngAddToCalendar).isShown());
        thanks.findViewById(R.id.shippngAddToCalendar).performClick();
        Intent event = shadowOf(thanks).getNextStartedActivity();
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        // Begin and end are the slot's date_from and date_to parsed as ISO-8601 instants in epoch
        // milliseconds; getLongExtra falls back to 0, so a missing extra fails the comparison.
        assertEquals(Instant.parse(slot.get("date_from").getAsString()).toEpochMilli(), event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(Instant.parse(slot.get("date_to").getAsString()).toEpochMilli(), event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        // Leaving the thanks opens the purchase survey it carries.
        thanks.findViewById(R.id.keepShopping).performClick();
        Intent poll = shadowOf(thanks).getNextStartedActivity();
        assertEquals(PollActivity.class.getName(), poll.getComponent().getClassName());
        // The poll intent is turned into a real activity to check that it carries this purchase's
        // survey question.
        PollActivity survey = Robolectric.buildActivity(PollActivity.class, poll).setup().visible().get();
        assertTrue(shows(survey, "¿Qué tan fácil fue pagar?"));
    }

    @Test
    public void aDeclinedStoreCreditPaymentShowsTheDeclinedPaymentView() {
        // Store credit without setting Backend.paymentsApproved: this test expects the decline
        // path.
        MapiCheckoutActivity checkout = readyToBuyWithStoreCredit();

        checkout.findViewById(R.id.bContinue).performClick();
        // findViewById returns null until the declined view exists, so the null check keeps the
        // wait from throwing before it appears.
        BackendRule.waitUntil(() -> checkout.findViewById(R.id.declinedPaymentView) != null
                && checkout.findViewById(R.id.declinedPaymentView).isShown());

        assertTrue(shows(checkout, "Tu pago con Crédito Pellenia fue rechazado"));
        // The declined view's button leads to the store credit help, and still no sale is stored.
        checkout.findViewById(R.id.declinedPaymentButton).performClick();
        Intent help = shadowOf(checkout).getNextStartedActivity();
        assertEquals(PelleniaCreditHelpActivity.class.getName(), help.getComponent().getClassName());
        assertNull(saved(mBackend.backend()).get("sale"));
    }

    @Test
    public void aDeclinedStoreMasterCardPaymentOffersTheCreditCardHelp() {
        // Same decline path for the store's MasterCard, whose Ver más link leads to the credit
        // card help instead.
        MapiCheckoutActivity checkout = readyToBuy("MasterCard Pellenia", "Cuenta Pellenia", "12 cuotas sin interés de");

        checkout.findViewById(R.id.bContinue).performClick();
        BackendRule.waitUntil(() -> checkout.findViewById(R.id.declinedPaymentView) != null
                && checkout.findViewById(R.id.declinedPaymentView).isShown());

        assertTrue(shows(checkout, "Tu pago con MasterCard Pellenia fue rechazado"));
        tap(checkout, "Ver más");
        Intent help = shadowOf(checkout).getNextStartedActivity();
        assertEquals(CreditCardHelpActivity.class.getName(), help.getComponent().getClassName());
    }

    @Test
    public void riskQuestionsLeftUnansweredCanBeLeftFromTheReminder() {
        Backend.paymentsApproved = true;
        MapiCheckoutActivity checkout = readyToBuyWithStoreCredit();
        checkout.findViewById(R.id.bContinue).performClick();
        RiskQuestionsActivity risk = next(checkout, RiskQuestionsActivity.class);
        BackendRule.waitUntil(() -> shows(risk, "¿En cuál de estas calles viviste?"));
        // Only one question is answered, so continue shows a reminder dialog instead of leaving.
        tap(risk, "Calle 9 de Julio");

        risk.findViewById(R.id.bContinue).performClick();
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button leaves anyway: the partial answers are saved and the thanks screen
        // opens.
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.waitUntil(() -> saved(mBackend.backend()).has("risk_answers"));

        assertEquals(MapiThanksActivity.class.getName(), shadowOf(risk).getNextStartedActivity().getComponent().getClassName());
        // Exactly one stored answer, so unanswered questions add no entries.
        assertEquals(1, saved(mBackend.backend()).getAsJsonArray("risk_answers").size());
    }

    @Test
    public void aProbableDuplicatePurchaseAsksBeforeBuying() {
        MapiCheckoutActivity checkout = readyToBuy("Visa", "Banco Nación", "6 cuotas");
        // Seeds an earlier sale in the backend's checkout-sales map for the signed-in email. It
        // has the cart's own total, 189999 (shown as $189.999), and was made one hour ago:
        // 3600_000 ms is 60 minutes.
        Map<String, JsonObject> sales = mBackend.backend().state("checkout-sales", LinkedHashMap::new);
        JsonObject sale = new JsonObject();
        sale.addProperty("cart_id", "C099999");
        sale.addProperty("email", SignedIn.EMAIL);
        sale.addProperty("total", 189999);
        sale.addProperty("time", System.currentTimeMillis() - 3600_000L);
        sale.addProperty("date_description", "ayer a las 18:40");
        sales.put("100000", sale);

        // The duplicate check runs on continue, before any payment screen, and its dialog quotes
        // the seeded cart id and date_description.
        checkout.findViewById(R.id.bContinue).performClick();
        BackendRule.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.contains("carrito C099999"));
        assertTrue(message.contains("ayer a las 18:40"));

        // Accepting cancels the purchase: the checkout finishes with the duplicate flag in its
        // result and starts no next screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.waitUntil(checkout::isFinishing);

        assertTrue(shadowOf(checkout).getResultIntent().getBooleanExtra(
                MapiCheckoutActivity.RESULT_EXTRA_CHECKOUT_CANCELLED_DUPLICATE_DETECTED, false));
        assertNull(shadowOf(checkout).peekNextStartedActivity());
    }

    @Test
    public void aRejectionOnTheWebCheckoutMarksThePaymentStep() {
        MapiCheckoutActivity checkout = readyToBuy("Mercado Pago", "Mercado Pago", "12 cuotas de");
        checkout.findViewById(R.id.bContinue).performClick();
        PagosActivity pagos = next(checkout, PagosActivity.class);
        // The web checkout's WebView is the activity's inner content layout view.
        WebView web = pagos.findViewById(R.id.childContentInnerLayout);
        assertEquals(SITE + "/pagos", shadowOf(web).getLastLoadedUrl());
        // The site receives the cart id as a cookie on SITE.
        assertTrue(CookieManager.getInstance().getCookie(SITE).contains("cartId=" + CheckoutSteps.cartId(mBackend.backend())));

        // Page loads are simulated by calling the client directly: a rejection page, then a
        // payment error cookie, then the financing page.
        WebViewClient site = shadowOf(web).getWebViewClient();
        site.onPageStarted(web, SITE + "/compra/rechazado", null);
        site.onPageFinished(web, SITE + "/compra/rechazado");
        CookieManager.getInstance().setCookie(SITE, "paymentError=Tarjeta%20rechazada%20por%20el%20banco");
        site.onPageStarted(web, SITE + "/compra/financiacion", null);
        site.onPageFinished(web, SITE + "/compra/financiacion");
        back(checkout, pagos);
        // The cookie's percent-encoded value must appear decoded in the summary.
        BackendRule.waitUntil(() -> shows(checkout, "Tarjeta rechazada por el banco"));

        // A rejection followed by the financing page marks step 2; the test below shows the
        // delivery page marking step 1.
        assertEquals(2, shadowOf(pagos).getResultIntent().getIntExtra("RESULT_DATA_PAYMENT_ERROR_INVALIDATE_STEP", 0));
    }

    @Test
    public void anAcceptedWebPaymentForAShippingAsksTheRiskQuestions() {
        MapiCheckoutActivity checkout = readyToBuy("Mercado Pago", "Mercado Pago", "12 cuotas de");
        checkout.findViewById(R.id.bContinue).performClick();
        PagosActivity pagos = next(checkout, PagosActivity.class);
        WebView web = pagos.findViewById(R.id.childContentInnerLayout);

        // The start of the thanks page alone is enough for the risk questions to open.
        shadowOf(web).getWebViewClient().onPageStarted(web, SITE + "/compra/gracias", null);

        Intent started = shadowOf(pagos).getNextStartedActivity();
        assertEquals(RiskQuestionsActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK wipes the existing task, so back from the risk questions cannot
        // return to the checkout or the web payment.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void aPaidCheckoutOpensTheRiskQuestionsInAFreshTask() {
        Backend.paymentsApproved = true;
        MapiCheckoutActivity checkout = readyToBuyWithStoreCredit();

        checkout.findViewById(R.id.bContinue).performClick();
        BackendRule.waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);

        Intent started = shadowOf(checkout).getNextStartedActivity();
        assertEquals(RiskQuestionsActivity.class.getName(), started.getComponent().getClassName());
        // A store credit payment approved in the app follows the same rule as the web path.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void anEmptyPaymentErrorOnTheWebCheckoutGivesTheGenericMessage() {
        MapiCheckoutActivity checkout = readyToBuy("Mercado Pago", "Mercado Pago", "12 cuotas de");
        checkout.findViewById(R.id.bContinue).performClick();
        PagosActivity pagos = next(checkout, PagosActivity.class);
        WebView web = pagos.findViewById(R.id.childContentInnerLayout);

        WebViewClient site = shadowOf(web).getWebViewClient();
        // Here the rejection page only starts without finishing, and the cookie is set empty.
        site.onPageStarted(web, SITE + "/compra/rechazado", null);
        CookieManager.getInstance().setCookie(SITE, "paymentError=");
        site.onPageStarted(web, SITE + "/compra/entrega", null);
        site.onPageFinished(web, SITE + "/compra/entrega");

        // The result is read straight from PagosActivity without calling back; an empty
        // paymentError falls back to checkout_generic_error.
        Intent result = shadowOf(pagos).getResultIntent();
        assertEquals(1, result.getIntExtra("RESULT_DATA_PAYMENT_ERROR_INVALIDATE_STEP", 0));
        assertEquals(pagos.getString(R.string.checkout_generic_error), result.getStringExtra("RESULT_DATA_PAYMENT_ERROR_MESSAGE"));
    }

    /**
     * Leaves the summary for CEL-1001 with home delivery, the given card, bank and installments,
     * and the owner filled; pressing continue is up to the caller.
     */
    private MapiCheckoutActivity readyToBuy(String card, String bank, String installments) {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);
        pay(checkout, card, bank, installments);
        owner(checkout);
        return checkout;
    }

    /**
     * Like readyToBuy, but pays with Crédito Pellenia. That option needs the customer document
     * validated before its installment plans appear, which is why the plans are awaited. The
     * payment screen is then closed through back into the summary.
     */
    private MapiCheckoutActivity readyToBuyWithStoreCredit() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);
        PaymentActivity payment = openPayment(checkout);
        tap(payment, "Crédito Pellenia");
        PaymentTest.validateCustomer(payment, "30123456");
        BackendRule.waitUntil(() -> shows(payment, "12 cuotas de"));
        tap(payment, "12 cuotas de");
        payment.findViewById(R.id.bContinue).performClick();
        back(checkout, payment);
        owner(checkout);
        return checkout;
    }
}
