/*
 * Holds a score, its description and a list of grouped history entries, filled from JSON by Gson
 * and parcelable for Android. Each HistoryContainerItem in the list itself holds a further list of
 * HistoryItem values.
 */
package com.pellenia.pellenia.gamification.network.models.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GamificatioHistory implements Parcelable {

    private String score;

    /**
     * Gson fills this from the JSON key "score_description".
     */
    @SerializedName("score_description")
    private String scoreDescription;

    private List<HistoryContainerItem> items;

    /**
     * Passes the field through CollectionUtils.safeList before handing it out.
     */
    public List<HistoryContainerItem> getItems() {
        return CollectionUtils.safeList(items);
    }

    /**
     * Reads score, then scoreDescription, then the typed list, matching the write order below; the
     * list uses HistoryContainerItem.CREATOR to rebuild its elements.
     */
    protected GamificatioHistory(Parcel in) {
        score = in.readString();
        scoreDescription = in.readString();
        items = in.createTypedArrayList(HistoryContainerItem.CREATOR);
    }

    public static final Creator<GamificatioHistory> CREATOR = new Creator<GamificatioHistory>() {
        @Override
        public GamificatioHistory createFromParcel(Parcel in) {
            return new GamificatioHistory(in);
        }

        @Override
        public GamificatioHistory[] newArray(int size) {
            return new GamificatioHistory[size];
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
        dest.writeTypedList(items);
    }

    public String getScore() {
        return score;
    }

    public String getScoreDescription() {
        return scoreDescription;
    }
}
