/*
 * Remembers, per product id, the last price seen for a product and its selected warranty, and
 * reports whether a newly stored price is lower, equal or higher. put and putAll compare against
 * the held entry before overwriting it and return the sign from BigDecimal.compareTo: negative for
 * cheaper, positive for dearer. put returns 0 for a product not cached before. Entries live only
 * in memory until clear or remove drops them.
 */
package com.pellenia.pellenia.cart.repositories;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartPriceCache {

    private static final String LOG_TAG = CartPriceCache.class.getSimpleName();

    /**
     * One entry per product id regardless of warranty, and each put for that id replaces it.
     */
    private Map<String, ProductPriceCache> priceCacheMap = new HashMap<>();

    public int put(String productXid, BigDecimal productPrice, String warrantyXid, BigDecimal warrantyPrice) {
        int result = 0;
        ProductPriceCache item = new ProductPriceCache(productXid, productPrice, warrantyXid, warrantyPrice);

        if (priceCacheMap.containsKey(productXid)) {
            ProductPriceCache priceCache = priceCacheMap.get(productXid);
            // The totals including warranty are compared only when old and new carry the same
            // warranty id. If a warranty was added, dropped or swapped, only product prices are
            // compared. E.g. old 100+10 and new 95+20, both with warranty W, gives 115 vs 110 and
            // a result of 1.
            if (warrantyXid != null && priceCache.warrantyXid != null && warrantyXid.equals(priceCache.warrantyXid)) {
                result = item.getProductAndWarrantyPrice()
                        .compareTo(priceCache.getProductAndWarrantyPrice());
            } else {
                result = item.productPrice.compareTo(priceCache.productPrice);
            }
        }

        internalPut(productXid, item);

        return result;
    }

    /**
     * Compares the summed totals of the list with the sum of the entries they replace. Products
     * not cached before add only to the new sum, so cached A=100 and a list of A=90, B=20 gives
     * 110 vs 100 and a result of 1. An empty list returns 0.
     */
    public int putAll(List<ProductPriceCache> productPriceCaches) {
        int result = 0;

        if (CollectionUtils.isNotEmpty(productPriceCaches)) {
            BigDecimal currentValue = BigDecimal.ZERO;
            BigDecimal newValue = BigDecimal.ZERO;

            for (ProductPriceCache productPriceCache : productPriceCaches) {
                if (priceCacheMap.containsKey(productPriceCache.productXid)) {
                    currentValue = currentValue.add(priceCacheMap.get(productPriceCache.productXid)
                            .getProductAndWarrantyPrice());
                }

                newValue = newValue.add(productPriceCache.getProductAndWarrantyPrice());
                // Stored inside the loop, so an id repeated in the list is compared with the entry
                // stored for its earlier occurrence.
                internalPut(productPriceCache.productXid, productPriceCache);
            }

            result = newValue.compareTo(currentValue);
        }

        return result;
    }

    private void internalPut(String key, ProductPriceCache productPriceCache) {
        priceCacheMap.put(key, productPriceCache);

        Logger.d(LOG_TAG, "Updating price cache with: " + key + ", " + productPriceCache);
    }

    public void clear() {
        priceCacheMap.clear();

        Logger.d(LOG_TAG, "Price cache cleared");
    }

    public void remove(String productXid) {
        priceCacheMap.remove(productXid);

        Logger.d(LOG_TAG, "Removed " + productXid + " from price cache");
    }

    public static class ProductPriceCache {

        String productXid;
        BigDecimal productPrice;
        String warrantyXid;
        BigDecimal warrantyPrice;

        public ProductPriceCache(String productXid, BigDecimal productPrice, String warrantyXid,
                                 BigDecimal warrantyPrice) {
            this.productXid = productXid;
            this.productPrice = productPrice;
            this.warrantyXid = warrantyXid;
            this.warrantyPrice = warrantyPrice;
        }

        BigDecimal getProductAndWarrantyPrice() {
            return warrantyPrice == null ? productPrice : productPrice.add(warrantyPrice);
        }

        @Override
        public String toString() {
            return "ProductPriceCache{" +
                    "productXid='" + productXid + '\'' +
                    ", productPrice=" + productPrice +
                    ", warrantyXid='" + warrantyXid + '\'' +
                    ", warrantyPrice=" + warrantyPrice +
                    '}';
        }

    }
}
