/*
 * Holds an error body that Gson fills from the "status_code" key and a reason text, and tells
 * whether the status code is 404.
 */
package com.pellenia.pellenia.products.network.mapi;

import com.google.gson.annotations.SerializedName;

public class ApiError {
    private static final int NOT_FOUND = 404;

    @SerializedName("status_code")
    private int statusCode;

    private String reason;

    public ApiError(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    /**
     * This is true only when the parsed status code equals 404; an ApiError built from a reason
     * alone keeps code 0 and reports false.
     */
    public boolean hasNotFound() {
        return NOT_FOUND == statusCode;
    }
}
