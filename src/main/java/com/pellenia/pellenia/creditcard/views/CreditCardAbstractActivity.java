/*
 * Base screen for the credit card area that opens a terms and conditions link inside the app's web
 * view. Every credit card screen in this package extends it.
 */
package com.pellenia.pellenia.creditcard.views;

import android.content.Intent;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardListener;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

public abstract class CreditCardAbstractActivity extends ChildActivity implements CreditCardListener {

    public CreditCardAbstractActivity() {
        super();
    }

    @Override
    public void onTermsAndConditionsClick(final String url) {
        String title = getString(R.string.credit_card_terms_and_conditions_title);
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                DeepLinkingUrisUtils.getOpenAppWebViewUri(this, url, title, "CreditCardTermsAndConditions"));
        // Single-top reuses the web view screen if it is already on top rather than stacking a
        // second copy. setFlags also clears any flags the intent carried.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
