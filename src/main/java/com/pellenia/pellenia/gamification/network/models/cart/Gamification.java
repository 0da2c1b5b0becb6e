/*
 * Carries a title, subtitle and score, all held as strings, and moves them through Android
 * Parcels. The Parcel constructor rebuilds an instance from the same three-string sequence that
 * writeToParcel produces.
 */
package com.pellenia.pellenia.gamification.network.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

public class Gamification implements Parcelable {

    private String title;
    private String subtitle;
    private String score;

    /**
     * Reads title, subtitle and score in exactly the order writeToParcel writes them; swapping
     * either side alone would put each value into the wrong field.
     */
    protected Gamification(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.score = in.readString();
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

    /**
     * Parcelable requires this static CREATOR field to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<Gamification> CREATOR = new Creator<Gamification>() {
        @Override
        public Gamification createFromParcel(Parcel in) {
            return new Gamification(in);
        }

        @Override
        public Gamification[] newArray(int size) {
            return new Gamification[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero flags no special objects such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.score);
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null'.
        return "Gamification{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", score='" + score + '\'' +
                '}';
    }
}
