/*
 * Groups the pickup options and the recent pickups of a fulfillment response; Fulfillment creates
 * an empty one with the no-arg constructor when the response has none. Both lists are parcelled
 * pickups first. The getters pass them through CollectionUtils.safeList rather than returning the
 * raw fields.
 */
package com.pellenia.pellenia.models.checkout.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickupContainer implements Parcelable {

    private List<Pickup> pickups;
    @SerializedName("recent_pickups")
    private List<Pickup> recentPickups;

    public PickupContainer() {
    }

    /**
     * The read order must mirror writeToParcel; swapping the two reads would exchange the lists.
     */
    protected PickupContainer(Parcel in) {
        pickups = in.createTypedArrayList(Pickup.CREATOR);
        recentPickups = in.createTypedArrayList(Pickup.CREATOR);
    }

    public static final Creator<PickupContainer> CREATOR = new Creator<PickupContainer>() {
        @Override
        public PickupContainer createFromParcel(Parcel in) {
            return new PickupContainer(in);
        }

        @Override
        public PickupContainer[] newArray(int size) {
            return new PickupContainer[size];
        }
    };

    public List<Pickup> getPickups() {
        return CollectionUtils.safeList(pickups);
    }

    public List<Pickup> getRecentPickups() {
        return CollectionUtils.safeList(recentPickups);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pickups);
        dest.writeTypedList(recentPickups);
    }
}
