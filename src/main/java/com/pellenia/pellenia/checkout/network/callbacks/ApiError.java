/*
 * Base API error model: Gson fills status_code and reason from an error body, while the
 * constructor builds a message-only error whose status code stays null.
 */
package com.pellenia.pellenia.checkout.network.callbacks;

import com.google.gson.annotations.SerializedName;

/**
 * A wrapper for errors coming from the API.
 */
public class ApiError {
    @SerializedName(value = "status_code")
    private Integer statusCode;
    private String reason;

    public ApiError(String errorReason) {
        this.reason = errorReason;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getReason() {
        return reason;
    }
}
