package com.pellenia.pellenia.checkout.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * POJO that holds some config values for the Fraud Detection SDK
 */
public class FraudDetectionConfiguration {

    /**
     * Both values are null when the matching JSON key is missing.
     */
    @SerializedName("org_id")
    private String orgId;

    @SerializedName("merchant_id")
    private String merchantId;

    public String getOrgId() {
        return orgId;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
