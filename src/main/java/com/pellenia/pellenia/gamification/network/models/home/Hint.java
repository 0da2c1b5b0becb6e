package com.pellenia.pellenia.gamification.network.models.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One numbered "how to play" step: a title and an explanation.
 */
public class Hint implements Parcelable {

    private String title;

    private String subtitle;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Hint(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
    }

    public static final Creator<Hint> CREATOR = new Creator<Hint>() {
        @Override
        public Hint createFromParcel(Parcel in) {
            return new Hint(in);
        }

        @Override
        public Hint[] newArray(int size) {
            return new Hint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
