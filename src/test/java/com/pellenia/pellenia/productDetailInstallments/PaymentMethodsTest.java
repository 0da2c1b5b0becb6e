/*
 * Opens a product's detail by its link, taps its payment-methods entry and checks the card list
 * that entry starts. After a card is tapped, it checks the installments shown for that product. A
 * second test takes the network away just before the card list opens, expects the network error,
 * and after the network is back expects a retry that loads the cards. DetailSteps.next asserts
 * which screen was started before start builds it.
 */
package com.pellenia.pellenia.productDetailInstallments;

import static com.pellenia.pellenia.products.detail.DetailSteps.next;
import static com.pellenia.pellenia.products.detail.DetailSteps.open;
import static com.pellenia.pellenia.products.detail.DetailSteps.start;
import static com.pellenia.pellenia.products.detail.DetailSteps.tap;
import static com.pellenia.pellenia.products.list.Rows.offline;
import static com.pellenia.pellenia.products.list.Rows.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.productDetailInstallments.views.InstallmentsActivity;
import com.pellenia.pellenia.productDetailInstallments.views.PaymentMethodsActivity;
import com.pellenia.pellenia.products.views.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Installments by card, opened from the product detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PaymentMethodsTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void theCardsOfTheProductAndTheInstallmentsOfOne() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        // tap looks for the visible text, trying an exact match first, and climbs to the nearest
        // clickable ancestor before clicking.
        tap(detail, "Ver medios de pago");
        PaymentMethodsActivity cards = start(PaymentMethodsActivity.class, next(detail, PaymentMethodsActivity.class));
        BackendRule.waitUntil(() -> Screens.shows(cards, "Mastercard"));
        assertTrue(Screens.shows(cards, "Hasta 3 cuotas sin interés"));
        // The header shows the title of the payment methods, not that of the bank promotions.
        assertEquals("Medios de pago", ((TextView) cards.findViewById(R.id.headerTitle)).getText().toString());
        // The bank promotion still shows in the body, while the header keeps the payment-methods
        // title.
        assertTrue(Screens.shows(cards, "Banco Provincia: 12 cuotas sin interés con Visa"));

        tap(cards, "Visa");
        InstallmentsActivity installments = start(InstallmentsActivity.class, next(cards, InstallmentsActivity.class));
        assertTrue(Screens.shows(installments, "Celular Voltra V10 128 GB Negro"));
        assertTrue(Screens.shows(installments, "12 cuotas"));
        // The installment amount is a separate shown text, checked apart from the count of 12.
        assertTrue(Screens.shows(installments, "de $15.833"));
    }

    @Test
    public void withoutNetworkTheNetworkErrorShowsAndRetryLoads() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        tap(detail, "Ver medios de pago");
        // The network goes away only after the detail has loaded, so only the card list's load
        // meets it.
        offline();
        PaymentMethodsActivity cards = start(PaymentMethodsActivity.class, next(detail, PaymentMethodsActivity.class));
        BackendRule.waitUntil(() -> Screens.shows(cards, "No hay conexión a internet"));

        online(mBackend.backend());
        // The network is restored before the tap, so the retry's load reaches the backend the rule
        // serves.
        tap(cards, "Reintentar");
        BackendRule.waitUntil(() -> Screens.shows(cards, "Mastercard"));
    }
}
