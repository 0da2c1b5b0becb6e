/*
 * Holds the delivery options, the user's recent addresses and a minimum-cost amount with its
 * description, mapped from the delivery_info part of a fulfillment response. Fulfillment reads and
 * appends recent addresses through this container, so that list is created on demand. The delivery
 * list is returned as stored and may be null. All four fields are parcelled in declaration order.
 */
package com.pellenia.pellenia.models.checkout.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.models.Delivery;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShippingContainer implements Parcelable {

    @SerializedName("deliveries")
    private List<Delivery> deliveryList;
    @SerializedName("recent_addresses")
    private List<Address> recentAddresses;
    @SerializedName("minimum_cost_description")
    private String minimumCostDescription;
    @SerializedName("minimum_cost")
    private BigDecimal minimumCost;

    public ShippingContainer() {
    }

    protected ShippingContainer(Parcel in) {
        deliveryList = in.createTypedArrayList(Delivery.CREATOR);
        recentAddresses = in.createTypedArrayList(Address.CREATOR);
        minimumCostDescription = in.readString();
        // BigDecimal goes through readValue and writeValue, which Parcel handles as a Serializable
        // value; a null minimumCost comes back as null.
        minimumCost = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    public static final Creator<ShippingContainer> CREATOR = new Creator<ShippingContainer>() {
        @Override
        public ShippingContainer createFromParcel(Parcel in) {
            return new ShippingContainer(in);
        }

        @Override
        public ShippingContainer[] newArray(int size) {
            return new ShippingContainer[size];
        }
    };

    /**
     * Creates and stores an empty ArrayList when none exists, so later reads return the same list
     * and additions made by callers are kept.
     */
    public List<Address> getRecentAddressList() {
        if (recentAddresses == null) {
            recentAddresses = new ArrayList<>();
        }
        return recentAddresses;
    }

    public List<Delivery> getDeliveryList() {
        return deliveryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(deliveryList);
        dest.writeTypedList(recentAddresses);
        dest.writeString(minimumCostDescription);
        dest.writeValue(minimumCost);
    }

    public String getMinimumCostDescription() {
        return minimumCostDescription;
    }

    public BigDecimal getMinimumCost() {
        return minimumCost;
    }
}
