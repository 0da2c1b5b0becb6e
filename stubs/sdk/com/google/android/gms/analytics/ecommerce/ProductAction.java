/* Stand-in for Play services' analytics ecommerce ProductAction (see GoogleAnalytics.java: not served; hits go to the log only). */
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Setters fill an ordered map that starts with the action; HitBuilders.setProductAction stores its
 * toString as one hit value, not as separate parameters.
 */
public class ProductAction {

    public static final String ACTION_ADD = "add";
    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_PURCHASE = "purchase";

    private final Map<String, Object> mFields = new LinkedHashMap<>();

    public ProductAction(String action) {
        mFields.put("action", action);
    }

    private ProductAction put(String key, Object value) {
        mFields.put(key, value);
        return this;
    }

    public ProductAction setTransactionId(String id) {
        return put("transactionId", id);
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        return put("affiliation", affiliation);
    }

    public ProductAction setTransactionRevenue(double revenue) {
        return put("revenue", revenue);
    }

    public ProductAction setTransactionTax(double tax) {
        return put("tax", tax);
    }

    public ProductAction setTransactionShipping(double shipping) {
        return put("shipping", shipping);
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        return put("couponCode", couponCode);
    }

    @Override
    public String toString() {
        return mFields.toString();
    }
}
