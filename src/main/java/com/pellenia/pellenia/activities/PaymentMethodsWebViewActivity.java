/*
 * Opens a fixed payment-methods page by writing its URL and title into the launching intent before
 * WebViewActivity.onCreate reads them.
 */
package com.pellenia.pellenia.activities;

import android.content.Intent;
import android.os.Bundle;

public class PaymentMethodsWebViewActivity extends WebViewActivity {

    private static final String PAYMENTS_METHODS_URL = "https://www.store.example/medios-de-pago";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent webIntent = getIntent();
        String title = "Planes de financiación";
        // Must run before super.onCreate, which reads these extras; the title doubles as the
        // tracking name, and no headers are added.
        setupIntent(webIntent, PAYMENTS_METHODS_URL, title, title, false);
        super.onCreate(savedInstanceState);
    }
}
