package com.pellenia.pellenia.gamification.network.models.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One "how to score" action: what to do, the points it gives and whether the user already did it.
 */
public class ScoreHint implements Parcelable {

    private String title;

    private String subtitle;

    private String score;

    private boolean completed;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ScoreHint(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        score = in.readString();
        completed = in.readByte() != 0;
    }

    public static final Creator<ScoreHint> CREATOR = new Creator<ScoreHint>() {
        @Override
        public ScoreHint createFromParcel(Parcel in) {
            return new ScoreHint(in);
        }

        @Override
        public ScoreHint[] newArray(int size) {
            return new ScoreHint[size];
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
        dest.writeString(score);
        dest.writeByte((byte) (completed ? 1 : 0));
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getScore() {
        return score;
    }

    public boolean isCompleted() {
        return completed;
    }
}
