package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;

import com.pellenia.pellenia.creditcard.views.adapters.CreditCardListener;

/**
 * Adds a phone-dialing callback to those inherited from CreditCardListener.
 */
public interface CreditCardCustomerSupportListener extends CreditCardListener {

    /***
     * Open the native dial phone.
     * @param phone phone number to dial
     */
    void dialPhone(@NonNull String phone);
}
