/*
 * Error model for credit-card calls, either filled by Gson from an error body or built directly in
 * CreditCardCallback. It carries the ServiceErrorType attached there. The body's status_code is
 * compared against fixed codes to flag identity or card conditions.
 */
package com.pellenia.pellenia.creditcard.network.models;

import com.pellenia.pellenia.network.ServiceErrorType;
import com.google.gson.annotations.SerializedName;

public class ApiError {
    @SerializedName("status_code")
    private String statusCode;

    private String reason;
    private ServiceErrorType serviceErrorType;

    public ApiError(String reason, ServiceErrorType serviceErrorType) {
        this.reason = reason;
        this.serviceErrorType = serviceErrorType;
    }

    private static final String IDENTITY_NOT_VALIDATED = "4001";
    private static final String IDENTITY_BLOCKED = "4002";
    private static final String NO_CREDIT_CARD = "4003";

    public String getReason() {
        return reason;
    }

    /**
     * False when statusCode is null, as for errors built by the constructor, which never sets it.
     */
    public boolean isIdentityNotValidated() {
        return IDENTITY_NOT_VALIDATED.equalsIgnoreCase(statusCode);
    }

    public boolean isIdentityBlocked() {
        return IDENTITY_BLOCKED.equalsIgnoreCase(statusCode);
    }

    public boolean hasNoCreditCard() {
        return NO_CREDIT_CARD.equalsIgnoreCase(statusCode);
    }

    public void setServiceErrorType(ServiceErrorType serviceErrorType) {
        this.serviceErrorType = serviceErrorType;
    }

    public ServiceErrorType getServiceErrorType() {
        return serviceErrorType;
    }
}
