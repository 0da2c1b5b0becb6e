/*
 * Checkout result whose show_risk_questions flag stays false when the JSON omits it.
 */
package com.pellenia.pellenia.checkout.network.models;

import com.google.gson.annotations.SerializedName;

public class CheckoutResponse {
    @SerializedName("show_risk_questions")
    private boolean showRiskQuestions;

    public boolean shouldShowRiskQuestions() {
        return showRiskQuestions;
    }
}
