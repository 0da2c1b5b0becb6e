/*
 * Pairs a rating_value with a count as one entry of a rating distribution, filled by Gson and
 * carried in Parcels inside the Reviews distribution list.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RatingDistribution implements Parcelable {
    @SerializedName("rating_value")
    private int ratingValue;

    private int count;

    /**
     * Reads the two ints in the same order writeToParcel writes them: rating value first, then
     * count.
     */
    protected RatingDistribution(Parcel in) {
        ratingValue = in.readInt();
        count = in.readInt();
    }

    public static final Creator<RatingDistribution> CREATOR = new Creator<RatingDistribution>() {
        @Override
        public RatingDistribution createFromParcel(Parcel in) {
            return new RatingDistribution(in);
        }

        @Override
        public RatingDistribution[] newArray(int size) {
            return new RatingDistribution[size];
        }
    };

    public int getRatingValue() {
        return ratingValue;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ratingValue);
        dest.writeInt(count);
    }
}
