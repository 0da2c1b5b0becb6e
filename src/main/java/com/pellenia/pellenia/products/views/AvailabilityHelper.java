/*
 * Static helpers that fill in the shipping row of an availability screen. The first builds a
 * spanned title from a city-name resource, followed by either a free-shipping label or the
 * shipping cost. The second toggles the free-shipping and general description texts. The private
 * constructor throws, so the class can only be used statically.
 */
package com.pellenia.pellenia.products.views;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.models.ProductAvailability;
import com.pellenia.pellenia.utils.FulfillmentUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class AvailabilityHelper {
    private AvailabilityHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static void showAvailabilityShippingTitle(Context context, TextView shippingItemCost, int shippingCost
            , ProductAvailability.Shipping shipping, boolean isFreeShipping, int quantity) {
        // shippingCost is a string resource id formatted with the city name, not an amount.
        String item = context.getString(shippingCost, shipping.getCityName());
        String cost;

        if (isFreeShipping) {
            cost = context.getString(R.string.product_detail_availability_shipping_description_title_free);

        } else {
            // When shipping is not free, a suffix is appended and chosen by quantity: 2 or more
            // selects the plural resource, and 1 or less the singular.
            item = quantity > 1 ? item + context.getString(R.string.product_availability_shipping_item_cost_not_free_prefix_more_than_one)
                    : item + context.getString(R.string.product_availability_shipping_item_cost_not_free_prefix);

            cost = shipping.getShippingCost();
        }

        Spanned shippingItem = FulfillmentUtils.getSpannedFulfillmentCost(item, cost, isFreeShipping);
        shippingItemCost.setText(shippingItem, TextView.BufferType.SPANNABLE);
    }

    public static void showAvailabilityShippingDescription(TextView freeDescription, TextView shippingDescription
            , ProductAvailability.Shipping shipping, boolean isFreeShipping) {
        // The free-shipping text shows only when shipping is free and the text is non-empty;
        // otherwise that view is hidden.
        if (isFreeShipping && StringUtils.isNotEmpty(shipping.getFreeShippingDescription())) {
            freeDescription.setText(shipping.getFreeShippingDescription());
            freeDescription.setVisibility(View.VISIBLE);

        } else {
            freeDescription.setVisibility(View.GONE);
        }

        // The text is set even when empty; the next line then hides the view.
        shippingDescription.setText(shipping.getDescription());
        shippingDescription.setVisibility(StringUtils.isNotEmpty(shipping.getDescription()) ? View.VISIBLE : View.GONE);
    }
}
