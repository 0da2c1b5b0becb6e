/*
 * Callback for terms-and-conditions taps, receiving the link string of the tapped item.
 */
package com.pellenia.pellenia.creditcard.views.adapters;

public interface CreditCardListener {
    void onTermsAndConditionsClick(String link);
}
