/*
 * Contract for receiving a replacement FormValidator in checkout form fragments.
 */
package com.pellenia.pellenia.fragments.checkout;

import com.pellenia.pellenia.external.validator.FormValidator;

public interface CheckoutFormFragmentable {
    void updateFormValidator(FormValidator mFormValidator);
}
