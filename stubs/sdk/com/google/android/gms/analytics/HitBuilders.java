/* Stand-in for Play services' analytics HitBuilders (see GoogleAnalytics.java: not served; hits go to the log only). */
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hits are maps with readable keys such as hitType, dimensionN and productN, not the real
 * library's parameter keys; products are numbered from 1 in each builder.
 */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> mHit = new LinkedHashMap<>();
        private int mProducts;

        @SuppressWarnings("unchecked")
        protected T put(String key, String value) {
            mHit.put(key, value);
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return put("dimension" + index, dimension);
        }

        public T setProductAction(ProductAction action) {
            return put("productAction", action.toString());
        }

        public T addProduct(Product product) {
            return put("product" + (++mProducts), product.toString());
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(mHit);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            put("hitType", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            put("hitType", "event");
        }

        public EventBuilder setCategory(String category) {
            return put("category", category);
        }

        public EventBuilder setAction(String action) {
            return put("action", action);
        }

        public EventBuilder setLabel(String label) {
            return put("label", label);
        }

        public EventBuilder setValue(long value) {
            return put("value", String.valueOf(value));
        }
    }
}
