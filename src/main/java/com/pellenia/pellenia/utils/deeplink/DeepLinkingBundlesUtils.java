/*
 * Packs navigation data into Bundles and reads it back for the category and product detail
 * screens. Every key is a string resource looked up through the Context on both the write side and
 * the read side, so a writer and its reader must use the same resource. Product data goes in as
 * FastProduct fields, with prices stored as longs. It comes out as a ProductDetail only when
 * enough fields survived. List params and categories travel as Parcelables.
 */
package com.pellenia.pellenia.utils.deeplink;

import android.content.Context;
import android.os.Bundle;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.categories.models.Category;
import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.offers.models.LinkType;
import com.pellenia.pellenia.products.models.ProductListParams;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;

public class DeepLinkingBundlesUtils {

    /**
     * Throws on any call, so the class stays a holder of static methods only.
     */
    private DeepLinkingBundlesUtils() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static Bundle getOpenCategoryBundle(Context context, Category parentCategory) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(context.getString(R.string.deeplink_categories_bundle_parent_category), parentCategory);
        return bundle;
    }

    /**
     * Returns null when the bundle has no category under the key.
     */
    public static Category getOpenCategoryFromBundle(Context context, Bundle bundle) {
        return bundle.getParcelable(context.getResources().getString(R.string.deeplink_categories_bundle_parent_category));
    }

    /**
     * A null product leaves only the list params in the bundle. The params may themselves be null,
     * as getLinkBundle passes them.
     */
    public static Bundle getOpenProductDetailBundle(Context context, FastProduct product, ProductListParams params) {
        Bundle bundle = new Bundle();
        if (product != null) {
            bundle.putString(context.getString(R.string.deeplink_product_detail_bundle_product_xid), product.getXid());
            bundle.putString(context.getString(R.string.deeplink_product_detail_bundle_product_description), product.getDescription());
            bundle.putString(context.getString(R.string.deeplink_product_detail_bundle_product_image), product.getImageUrl());
            // Prices are written only when present. longValue drops any fraction, so a price of
            // 19.99 is stored as 19.
            if (product.getListPrice() != null) {
                bundle.putLong(context.getString(R.string.deeplink_product_detail_bundle_product_list_price), product.getListPrice().longValue());
            }
            if (product.getPrice() != null) {
                bundle.putLong(context.getString(R.string.deeplink_product_detail_bundle_product_price), product.getPrice().longValue());
            }
            if (product.getDiscount() != null) {
                bundle.putLong(context.getString(R.string.deeplink_product_detail_bundle_product_discount), product.getDiscount().longValue());
            }
            bundle.putString(context.getString(R.string.deeplink_product_detail_bundle_product_discount_description), product.getDiscountDescription());
            bundle.putString(context.getString(R.string.deeplink_product_detail_bundle_product_list_price_description), product.getListPriceDescription());
            bundle.putString(context.getString(R.string.deeplink_product_detail_bundle_product_price_description), product.getPriceDescription());
            bundle.putBoolean(context.getString(R.string.deeplink_product_detail_bundle_product_banner), product.isBanner());
            bundle.putString(context.getString(R.string.deeplink_product_detail_bundle_product_free_shipping), product.getFreeShipping());
            bundle.putString(context.getString(R.string.deeplink_product_detail_bundle_product_polcom_description), product.getPolcomDescription());
        }
        // Written even when product is null, so the key is always present, possibly holding null.
        bundle.putParcelable(context.getString(R.string.deeplink_product_detail_bundle_list_params), params);
        return bundle;
    }

    /**
     * Returns null for every link type other than PRODUCT, the only type that carries product data
     * here.
     */
    public static Bundle getLinkBundle(Context context, Link link, FastProduct fastProduct) {
        Bundle bundle = null;
        if (link.getType() == LinkType.PRODUCT) {
            bundle = getOpenProductDetailBundle(context, fastProduct, null);
        }
        return bundle;
    }

    /**
     * Builds a partial ProductDetail from what getOpenProductDetailBundle stored. It returns null
     * when the bundle cannot supply the required fields.
     */
    public static ProductDetail getPreProductDetailFromBundle(Context context, Bundle bundle) {

        ProductDetail productDetail = null;

        String xid = bundle.getString(context.getString(R.string.deeplink_product_detail_bundle_product_xid));
        String description = bundle.getString(context.getString(R.string.deeplink_product_detail_bundle_product_description));
        String imageUrl = bundle.getString(context.getString(R.string.deeplink_product_detail_bundle_product_image));
        // Missing longs read as -1, which the checks below turn into null.
        long listPriceLong = bundle.getLong(context.getString(R.string.deeplink_product_detail_bundle_product_list_price), -1);
        long priceLong = bundle.getLong(context.getString(R.string.deeplink_product_detail_bundle_product_price), -1);
        long discountLong = bundle.getLong(context.getString(R.string.deeplink_product_detail_bundle_product_discount), -1);
        boolean isBanner = bundle.getBoolean(context.getString(R.string.deeplink_product_detail_bundle_product_banner));

        String listPriceDescription = bundle.getString(context.getString(R.string.deeplink_product_detail_bundle_product_list_price_description));
        String priceDescription = bundle.getString(context.getString(R.string.deeplink_product_detail_bundle_product_price_description));
        String discountDescription = bundle.getString(context.getString(R.string.deeplink_product_detail_bundle_product_discount_description));
        String freeShipping = bundle.getString(context.getString(R.string.deeplink_product_detail_bundle_product_free_shipping));
        String polcomDescription = bundle.getString(context.getString(R.string.deeplink_product_detail_bundle_product_polcom_description));

        // Any value that is not positive becomes null, so a stored price of 0 is treated like a
        // missing one.
        BigDecimal price = priceLong > 0 ? BigDecimal.valueOf(priceLong) : null;
        BigDecimal listPrice = listPriceLong > 0 ? BigDecimal.valueOf(listPriceLong) : null;
        BigDecimal discount = discountLong > 0 ? BigDecimal.valueOf(discountLong) : null;

        // Requires xid, description, image URL and a positive price, and rejects banners. Missing
        // description strings are allowed and are passed on as null.
        if (StringUtils.isNotEmpty(xid) && StringUtils.isNotEmpty(description) && StringUtils.isNotEmpty(imageUrl) && price != null && !isBanner) {
            productDetail = new ProductDetail(xid, description, imageUrl, listPrice, price, discount, listPriceDescription, priceDescription, discountDescription, freeShipping, polcomDescription);
        }
        return productDetail;
    }

    /**
     * Reads the params stored by getOpenProductDetailBundle; the result is null when none were
     * written.
     */
    public static ProductListParams getProductListParamsFromBundle(Context context, Bundle bundle) {
        return bundle.getParcelable(context.getString(R.string.deeplink_product_detail_bundle_list_params));
    }

    /**
     * Minimal product view that getOpenProductDetailBundle copies field by field into a bundle.
     */
    public interface FastProduct {
        String getXid();

        String getDescription();

        String getImageUrl();

        BigDecimal getListPrice();

        BigDecimal getPrice();

        BigDecimal getDiscount();

        String getListPriceDescription();

        String getPriceDescription();

        String getDiscountDescription();

        String getFreeShipping();

        String getPolcomDescription();

        boolean isBanner();
    }

}
