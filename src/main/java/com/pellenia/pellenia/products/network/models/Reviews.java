/*
 * Aggregate review data: the average rating, the total count, a per-rating distribution and a list
 * of individual user reviews. Gson fills it from JSON, and it is passed as a Parcelable whose
 * nested lists are written with writeTypedList and rebuilt with each element type's CREATOR. The
 * list getters pass through CollectionUtils.safeList rather than returning the fields directly.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reviews implements Parcelable {
    @SerializedName("average_overall_rating")
    private float averageOverallRating;

    @SerializedName("total_review_count")
    private int totalReviewCount;

    @SerializedName("rating_distribution")
    private List<RatingDistribution> ratingDistribution;

    @SerializedName("rating_users")
    private List<RatingUser> ratingUsers;

    protected Reviews(Parcel in) {
        averageOverallRating = in.readFloat();
        totalReviewCount = in.readInt();
        // createTypedArrayList rebuilds each element with the given CREATOR; when writeTypedList
        // wrote a null list, the field comes back null.
        ratingDistribution = in.createTypedArrayList(RatingDistribution.CREATOR);
        ratingUsers = in.createTypedArrayList(RatingUser.CREATOR);
    }

    public static final Creator<Reviews> CREATOR = new Creator<Reviews>() {
        @Override
        public Reviews createFromParcel(Parcel in) {
            return new Reviews(in);
        }

        @Override
        public Reviews[] newArray(int size) {
            return new Reviews[size];
        }
    };

    public float getAverageOverallRating() {
        return averageOverallRating;
    }

    public int getTotalReviewCount() {
        return totalReviewCount;
    }

    public List<RatingDistribution> getRatingDistribution() {
        return CollectionUtils.safeList(ratingDistribution);
    }

    public List<RatingUser> getRatingUsers() {
        return CollectionUtils.safeList(ratingUsers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(averageOverallRating);
        dest.writeInt(totalReviewCount);
        dest.writeTypedList(ratingDistribution);
        dest.writeTypedList(ratingUsers);
    }
}
