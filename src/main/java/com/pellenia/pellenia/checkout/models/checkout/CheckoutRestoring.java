/*
 * Immutable holder pairing an int step with an error message and a CheckoutError.ReasonExtra, all
 * fixed at construction and exposed through getters. Nothing here limits the step value or rejects
 * nulls.
 */
package com.pellenia.pellenia.checkout.models.checkout;

import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;

public class CheckoutRestoring {
    private final int invalidStep;
    private final String errorMessage;
    private final CheckoutError.ReasonExtra extra;

    public CheckoutRestoring(int invalidStep, String errorMessage, CheckoutError.ReasonExtra extra) {
        this.invalidStep = invalidStep;
        this.errorMessage = errorMessage;
        this.extra = extra;
    }

    public int getInvalidStep() {
        return this.invalidStep;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public CheckoutError.ReasonExtra getExtra() {
        return this.extra;
    }
}
