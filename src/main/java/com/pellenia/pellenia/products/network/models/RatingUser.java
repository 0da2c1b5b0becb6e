/*
 * A single user review with its rating value, name, date text, title and body, filled by Gson from
 * JSON and moved between components as a Parcelable; Reviews holds a list of these.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RatingUser implements Parcelable {

    @SerializedName("rating_value")
    private int ratingValue;

    private String name;
    /**
     * The date is kept as the raw string from JSON; nothing here parses it.
     */
    private String date;

    @SerializedName("review_title")
    private String reviewTitle;

    @SerializedName("review_text")
    private String reviewText;

    /**
     * Field order here must mirror writeToParcel: the int rating first, then the four strings in
     * the same sequence; swapping two string reads would silently exchange their values.
     */
    protected RatingUser(Parcel in) {
        ratingValue = in.readInt();
        name = in.readString();
        date = in.readString();
        reviewTitle = in.readString();
        reviewText = in.readString();
    }

    public static final Creator<RatingUser> CREATOR = new Creator<RatingUser>() {
        @Override
        public RatingUser createFromParcel(Parcel in) {
            return new RatingUser(in);
        }

        @Override
        public RatingUser[] newArray(int size) {
            return new RatingUser[size];
        }
    };

    public int getRatingValue() {
        return ratingValue;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getReviewText() {
        return reviewText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ratingValue);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(reviewTitle);
        dest.writeString(reviewText);
    }
}
