/*
 * Holds three user statistics, favorites, score and purchases, kept as strings as received, and
 * parcels them in that fixed order. The only constructor reads from a Parcel, so apart from
 * CREATOR, instances have to be built by reflection, as a JSON library does when it fills fields.
 */
package com.pellenia.pellenia.myaccount.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStats implements Parcelable {
    private String favorites;
    private String score;
    private String purchases;

    /**
     * Reads favorites, score and purchases in the same order writeToParcel writes them; changing
     * one side alone would shift each value into the wrong field.
     */
    protected UserStats(Parcel in) {
        this.favorites = in.readString();
        this.score = in.readString();
        this.purchases = in.readString();
    }

    public String getFavorites() {
        return favorites;
    }

    public String getScore() {
        return score;
    }

    public String getPurchases() {
        return purchases;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.favorites);
        dest.writeString(this.score);
        dest.writeString(this.purchases);
    }

    public static final Parcelable.Creator<UserStats> CREATOR = new Parcelable.Creator<UserStats>() {
        @Override
        public UserStats createFromParcel(Parcel in) {
            return new UserStats(in);
        }

        @Override
        public UserStats[] newArray(int size) {
            return new UserStats[size];
        }
    };
}
