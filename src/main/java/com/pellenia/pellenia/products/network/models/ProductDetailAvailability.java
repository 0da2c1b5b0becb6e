/*
 * Turns the delivery_and_pickup block of a product response into a SelectedProductAvailability.
 * Gson fills the enabled flag and the raw pickup and delivery parts. createSelectedAvailability
 * checks each part's required fields and builds only the parts that pass. It returns null when the
 * block is disabled or when neither part is usable.
 */
package com.pellenia.pellenia.products.network.models;

import com.pellenia.pellenia.products.models.ProductAvailability;
import com.pellenia.pellenia.products.models.SelectedProductAvailability;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ProductDetailAvailability {

    /**
     * Boxed, so a missing key reads as null, which isEnable treats as disabled.
     */
    private Boolean enabled;
    private Pickup pickup;
    private Shipping delivery;

    public boolean isEnable() {
        return enabled != null && enabled;
    }

    /**
     * Example: a pickup with a store id but an empty store name is dropped, while a delivery with
     * city and cost is kept, so the result holds shipping only and a null pickup. When both parts
     * fail, the result is null rather than an empty selection.
     */
    public SelectedProductAvailability createSelectedAvailability() {
        if (!isEnable()) {
            return null;
        }

        ProductAvailability.Pickup pickupAvailability = null;
        // Pickup needs both a store name and a store id; its other fields are passed along even
        // when null.
        if (pickup != null && StringUtils.isNotEmpty(pickup.storeName) && StringUtils.isNotEmpty(pickup.storeId)) {
            pickupAvailability = new ProductAvailability.Pickup(pickup.storeId, pickup.storeName, pickup.storeAddress,
                    pickup.openTime, pickup.description, pickup.dateTitle, pickup.parkingDescription, pickup.deferred);
        }

        ProductAvailability.Shipping shippingAvailability = null;
        // Shipping needs a city and a cost, and the cost here is text, not a number.
        if (delivery != null && StringUtils.isNotEmpty(delivery.city) && StringUtils.isNotEmpty(delivery.cost)) {
            shippingAvailability = new ProductAvailability.Shipping(delivery.city, delivery.cost, delivery.freeShippingMinCost,
                    delivery.description, delivery.freeShippingDescription);
        }

        if (pickupAvailability != null || shippingAvailability != null) {
            return new SelectedProductAvailability(shippingAvailability, pickupAvailability);
        }

        return null;
    }

    public static class Shipping {
        private String city;
        private String cost;
        private String description;
        @SerializedName("free_shipping_min")
        private BigDecimal freeShippingMinCost;
        @SerializedName("free_shipping_description")
        private String freeShippingDescription;
    }

    public static class Pickup {
        @SerializedName("store_id")
        private String storeId;
        @SerializedName("store_name")
        private String storeName;
        @SerializedName("store_address")
        private String storeAddress;
        @SerializedName("open_time")
        private String openTime;
        @SerializedName("parking_description")
        private String parkingDescription;
        private String description;
        @SerializedName("date_title")
        private String dateTitle;
        private boolean deferred;
    }
}
