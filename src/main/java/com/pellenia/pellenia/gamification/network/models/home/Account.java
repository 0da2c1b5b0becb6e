/*
 * Holds the points account of the gamification home answer and its nested coupon previews, both
 * Parcelable. Gson fills the fields from JSON keys, with snake_case names mapped through
 * SerializedName. Each class writes and reads its fields in one fixed order, and the coupon list
 * travels through writeTypedList and Coupon.CREATOR. getCoupons passes the list through
 * CollectionUtils.safeList, and the package-private setScore changes the shared instance.
 */
package com.pellenia.pellenia.gamification.network.models.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in user's points account: the score, its description and a preview of the coupons the
 * points can buy.
 */
public class Account implements Parcelable {

    private String score;

    @SerializedName("score_description")
    private String scoreDescription;

    @SerializedName("show_history_title")
    private String showHistoryTitle;

    private List<Coupon> coupons;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Account(Parcel in) {
        score = in.readString();
        scoreDescription = in.readString();
        showHistoryTitle = in.readString();
        // A null list written by writeTypedList is rebuilt as null, which getCoupons then passes
        // to CollectionUtils.safeList.
        coupons = in.createTypedArrayList(Coupon.CREATOR);
    }

    /**
     * CREATOR is the public static field that Parcelable requires, under exactly this name, to
     * rebuild an Account from a Parcel.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(score);
        dest.writeString(scoreDescription);
        dest.writeString(showHistoryTitle);
        // writeTypedList writes a count, then each Coupon through its own writeToParcel. The
        // constructor must also read the list last.
        dest.writeTypedList(coupons);
    }

    public String getScore() {
        return score;
    }

    public String getScoreDescription() {
        return scoreDescription;
    }

    public String getShowHistoryTitle() {
        return showHistoryTitle;
    }

    public List<Coupon> getCoupons() {
        return CollectionUtils.safeList(coupons);
    }

    /**
     * Changes the score in place, so views bound to this same account show it once rebound.
     */
    void setScore(String score) {
        this.score = score;
    }

    /**
     * A coupon template that can be bought with points. The couponType opens its detail; the colors are
     * color strings (e.g. "#FFFFFF").
     */
    public static class Coupon implements Parcelable {

        /**
         * These annotations tie the Java fields to the JSON keys. A Java field can be renamed
         * without breaking the mapping, but changing an annotation value breaks it.
         */
        @SerializedName("coupon_type")
        private String couponType;

        @SerializedName("first_title")
        private String firstTitle;

        @SerializedName("first_subtitle")
        private String firstSubtitle;

        @SerializedName("second_title")
        private String secondTitle;

        @SerializedName("second_subtitle")
        private String secondSubtitle;

        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("image_color")
        private String imageColor;

        @SerializedName("background_color")
        private String backgroundColor;

        @SerializedName("first_color")
        private String firstColor;

        @SerializedName("second_color")
        private String secondColor;

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected Coupon(Parcel in) {
            // A Parcel stores values by position only. A new field must go at the same place here
            // and in writeToParcel, or every later string shifts by one.
            couponType = in.readString();
            firstTitle = in.readString();
            firstSubtitle = in.readString();
            secondTitle = in.readString();
            secondSubtitle = in.readString();
            imageUrl = in.readString();
            imageColor = in.readString();
            backgroundColor = in.readString();
            firstColor = in.readString();
            secondColor = in.readString();
        }

        /**
         * Account's constructor calls createTypedArrayList with this CREATOR to rebuild each
         * coupon in the list.
         */
        public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
            @Override
            public Coupon createFromParcel(Parcel in) {
                return new Coupon(in);
            }

            @Override
            public Coupon[] newArray(int size) {
                return new Coupon[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(couponType);
            dest.writeString(firstTitle);
            dest.writeString(firstSubtitle);
            dest.writeString(secondTitle);
            dest.writeString(secondSubtitle);
            dest.writeString(imageUrl);
            dest.writeString(imageColor);
            dest.writeString(backgroundColor);
            dest.writeString(firstColor);
            dest.writeString(secondColor);
        }

        public String getCouponType() {
            return couponType;
        }

        public String getFirstTitle() {
            return firstTitle;
        }

        public String getFirstSubtitle() {
            return firstSubtitle;
        }

        public String getSecondTitle() {
            return secondTitle;
        }

        public String getSecondSubtitle() {
            return secondSubtitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImageColor() {
            return imageColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getFirstColor() {
            return firstColor;
        }

        public String getSecondColor() {
            return secondColor;
        }
    }
}
