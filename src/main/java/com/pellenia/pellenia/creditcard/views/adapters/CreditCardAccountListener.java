/*
 * Callbacks for the account screen's rows, adding summary, limits, support, payment-place and
 * see-all taps to the purchase callbacks.
 */
package com.pellenia.pellenia.creditcard.views.adapters;

public interface CreditCardAccountListener extends CreditCardPurchaseListener {
    void onSummaryClick();

    void onLimitsClick();

    void onCustomerSupportClick();

    void onPlacesOfPaymentClick();

    void onSeeAllPurchasesClick();
}
