/*
 * Wraps a checkout fulfillment response: a message, pickup options in a PickupContainer, delivery
 * options and recent addresses in a ShippingContainer, and the selected City. Gson maps it from
 * JSON, and it is passed between Android components as a Parcelable. Both containers are created
 * lazily by their getters, so getShipping is the only read that returns null when no delivery data
 * exists. setCity pushes the city and its label onto every recent address, and editShippingAddress
 * updates a stored address in place.
 */
package com.pellenia.pellenia.models.checkout.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.models.Delivery;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.stores.Store;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fulfillment implements Parcelable {

    private String message;
    @SerializedName("pickup_info")
    private PickupContainer pickupInfo;

    @SerializedName("delivery_info")
    private ShippingContainer shippingInfo;

    private City city;

    public static final Parcelable.Creator<Fulfillment> CREATOR = new Parcelable.Creator<Fulfillment>() {
        @Override
        public Fulfillment createFromParcel(Parcel in) {
            return new Fulfillment(in);
        }

        @Override
        public Fulfillment[] newArray(int size) {
            return new Fulfillment[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them (message, shipping, pickup, city);
     * changing one side without the other shifts every later field.
     */
    protected Fulfillment(Parcel in) {
        this.message = in.readString();
        this.shippingInfo = in.readParcelable(ShippingContainer.class.getClassLoader());
        this.pickupInfo = in.readParcelable(PickupContainer.class.getClassLoader());
        this.city = in.readParcelable(City.class.getClassLoader());
    }

    public List<Pickup> getPickupList() {
        return getPickupInfo().getPickups();
    }

    public List<Delivery> getShipping() {
        return shippingInfo != null ? shippingInfo.getDeliveryList() : null;
    }

    public List<Pickup> getRecentPickupList() {
        return getPickupInfo().getRecentPickups();
    }

    public List<Address> getRecentAddressList() {
        return getShippingInfo().getRecentAddressList();
    }

    /**
     * Appends to the live list inside the shipping container, creating the container and the list
     * if they are missing, so the address is kept and goes into the next parcel.
     */
    public void addRecentAddress(Address address) {
        getRecentAddressList().add(address);
    }

    /**
     * Finds the first recent address equal to the argument under Address.equals and copies the
     * argument's data into it through fill. When there is no match, the list is left unchanged and
     * the address is not added.
     */
    public void editShippingAddress(final Address address) {

        Address addressFound = CollectionUtils.findFirstThatMatches(getRecentAddressList(), new CollectionUtils.Finder<Address>() {
            @Override
            public boolean find(Address element) {
                return element.equals(address);
            }
        });

        if (addressFound != null) {
            addressFound.fill(address);
        }
    }

    public String getMessage() {
        return message;
    }

    public ShippingContainer getShippingInfo() {
        if (this.shippingInfo == null) {
            this.shippingInfo = new ShippingContainer();
        }
        return shippingInfo;
    }

    private PickupContainer getPickupInfo() {
        if(this.pickupInfo == null) {
            this.pickupInfo = new PickupContainer();
        }
        return pickupInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeParcelable(this.shippingInfo, flags);
        dest.writeParcelable(this.pickupInfo, flags);
        dest.writeParcelable(this.city, flags);
    }

    /**
     * Also rewrites every recent address, giving each this city and its label as location. On an
     * instance without a shipping container, the call creates an empty one.
     */
    public void setCity(City city) {
        this.city = city;
        for (Address address : getRecentAddressList()) {
            address.setCity(city);
            address.setLocation(getLocation());
        }
    }

    public City getCity() {
        return city;
    }

    public String getLocation(){
        return this.city != null ? this.city.getLabel() : null;
    }

    public Pickup getPickupForStore(final Store store) {
        if (store != null) {
            return CollectionUtils.findFirstThatMatches(getPickupList(), new CollectionUtils.Finder<Pickup>() {
                @Override
                public boolean find(Pickup element) {
                    // Store ids are compared ignoring case, so "ab1" matches "AB1"; pickups
                    // without a store id never match.
                    return element.getStoreId() != null && element.getStoreId().compareToIgnoreCase(store.getId()) == 0;
                }
            });
        } else {
            return null;
        }
    }
}
