/* Stand-in for Play services' analytics ecommerce Product (see GoogleAnalytics.java: not served; hits go to the log only). */
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Setters only fill an ordered map; HitBuilders.addProduct stores its toString text whole as one
 * hit value.
 */
public class Product {

    private final Map<String, Object> mFields = new LinkedHashMap<>();

    private Product put(String key, Object value) {
        mFields.put(key, value);
        return this;
    }

    public Product setId(String id) {
        return put("id", id);
    }

    public Product setName(String name) {
        return put("name", name);
    }

    public Product setCategory(String category) {
        return put("category", category);
    }

    public Product setPrice(double price) {
        return put("price", price);
    }

    public Product setQuantity(int quantity) {
        return put("quantity", quantity);
    }

    @Override
    public String toString() {
        return mFields.toString();
    }
}
