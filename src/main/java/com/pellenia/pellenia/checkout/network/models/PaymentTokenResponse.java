/*
 * Parsed token response: the token id plus the card's bin and last_four_digits, each left null
 * when the JSON omits it.
 */
package com.pellenia.pellenia.checkout.network.models;

import com.google.gson.annotations.SerializedName;

public class PaymentTokenResponse {
    private String id;
    private String bin;
    @SerializedName("last_four_digits")
    private String lastFourDigits;

    public String getId() {
        return id;
    }

    public String getBin() {
        return bin;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }
}
