/*
 * Describes one pickup option: the store, the available OptionPickup entries and whether the
 * pickup is deferred. It is read from JSON and parcelled for passing between components.
 * Store-derived values are looked up through the store and come back null when no store is set.
 */
package com.pellenia.pellenia.models.checkout.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.stores.Store;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Pickup implements Parcelable {

    private Store store;
    private Date date;

    @SerializedName("options")
    private List<OptionPickup> optionPickup;

    /**
     * Boxed so that a missing value stays null and can be told apart from false; the parcel keeps
     * all three states.
     */
    private Boolean deferred;

    protected Pickup(Parcel in) {
        this.store = in.readParcelable(Store.class.getClassLoader());
        this.optionPickup = in.createTypedArrayList(OptionPickup.CREATOR);
        // 0 = null, 1 = true, 2 = false
        byte tmpDeferred = in.readByte();
        deferred = tmpDeferred == 0 ? null : tmpDeferred == 1;
    }

    public static final Creator<Pickup> CREATOR = new Creator<Pickup>() {
        @Override
        public Pickup createFromParcel(Parcel in) {
            return new Pickup(in);
        }

        @Override
        public Pickup[] newArray(int size) {
            return new Pickup[size];
        }
    };

    public Store getStore() {
        return store;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Null counts as not deferred, so this returns true only when the value is explicitly true.
     */
    public boolean isDeferred() {
        return deferred != null && deferred;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(store, flags);
        dest.writeTypedList(optionPickup);
        // Writes store, options and then the deferred byte, matching the read order of the parcel
        // constructor. The date is not written, so it is null after a round trip.
        dest.writeByte((byte) (deferred == null ? 0 : deferred ? 1 : 2));
    }

    public LatLng getStorePosition(){
        return getStore() != null ? getStore().getPosition() : null;
    }

    public String getStoreId(){
        return getStore() != null ? getStore().getId() : null;
    }

    public String getParkingDescription() {
        return store != null ? store.getParkingDescription() : null;
    }

    public List<OptionPickup> getOptionPickup() {
        return optionPickup;
    }
}
