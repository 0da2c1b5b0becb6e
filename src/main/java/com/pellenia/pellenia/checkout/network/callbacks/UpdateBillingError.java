/*
 * Billing update error whose checks test status_code against 40001 or 40002, returning false when
 * the code is null instead of unboxing it.
 */
package com.pellenia.pellenia.checkout.network.callbacks;

public class UpdateBillingError extends UpdateError {
    public UpdateBillingError(String reason) {
        super(reason);
    }

    public boolean isTitularInfoError() {
        return getStatusCode() != null && getStatusCode() == 40001;
    }

    public boolean isAddressError() {
        return getStatusCode() != null && getStatusCode() == 40002;
    }
}
