/*
 * Carries one points-history entry whose four fields, date and score included, are plain strings.
 * It is Parcelable, writing and reading title, subtitle, date and score in that fixed order.
 */
package com.pellenia.pellenia.gamification.network.models.history;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the points history: what happened, when, and the points won or spent.
 */
public class HistoryItem implements Parcelable {

    private String title;

    private String subtitle;

    private String date;

    private String score;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HistoryItem(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        date = in.readString();
        score = in.readString();
    }

    /**
     * CREATOR is the field Android uses to rebuild HistoryItem objects and arrays from a Parcel;
     * it delegates to the protected constructor.
     */
    public static final Creator<HistoryItem> CREATOR = new Creator<HistoryItem>() {
        @Override
        public HistoryItem createFromParcel(Parcel in) {
            return new HistoryItem(in);
        }

        @Override
        public HistoryItem[] newArray(int size) {
            return new HistoryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel keeps no field names, so any change to this order must be mirrored in the
        // constructor.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(date);
        dest.writeString(score);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getScore() {
        return score;
    }
}
