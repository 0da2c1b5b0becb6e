/*
 * Error payload for the credit request: Gson fills statusCode from status_code when the error body
 * parses, while the public constructor sets only reason and leaves statusCode null. Each check
 * compares the code case-insensitively with one fixed code, so an error built from a message alone
 * answers false to all four.
 */
package com.pellenia.pellenia.credit.network.models;

import com.google.gson.annotations.SerializedName;

public class GetCreditApiError {

    private final static String IDENTITY_NOT_VALIDATED = "4001";
    private final static String IDENTITY_BLOCKED = "4002";
    private final static String NO_PELLENIA_CREDIT = "4003";
    private final static String CREDIT_INFO_NOT_AVAILABLE = "4004";

    @SerializedName("status_code")
    private String statusCode;

    /**
     * Has no annotation, so Gson reads it from a JSON key named reason; otherwise only the
     * constructor sets it.
     */
    private String reason;

    public GetCreditApiError(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public boolean isIdentityNotValidated() {
        return IDENTITY_NOT_VALIDATED.equalsIgnoreCase(statusCode);
    }

    public boolean isIdentityBlocked() {
        return IDENTITY_BLOCKED.equalsIgnoreCase(statusCode);
    }

    public boolean hasNoPelleniaCredit() {
        return NO_PELLENIA_CREDIT.equalsIgnoreCase(statusCode);
    }

    public boolean isCreditInfoNotAvailable() {
        return CREDIT_INFO_NOT_AVAILABLE.equalsIgnoreCase(statusCode);
    }
}
