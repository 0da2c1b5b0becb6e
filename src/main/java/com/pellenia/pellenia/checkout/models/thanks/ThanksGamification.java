/*
 * Parcelable gamification section of Thanks: a title, a subtitle, a purchase score and a total
 * score description, all Strings fixed at construction.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

public class ThanksGamification implements Parcelable {

    private final String title;
    private final String subtitle;
    /**
     * The score is a String, not a number, and this class does no arithmetic or formatting on it.
     */
    private final String purchaseScore;
    private final String totalScoreDescription;

    public ThanksGamification(String title,
                              String subtitle,
                              String purchaseScore,
                              String totalScoreDescription) {
        this.title = title;
        this.subtitle = subtitle;
        this.purchaseScore = purchaseScore;
        this.totalScoreDescription = totalScoreDescription;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. Because all four are Strings,
     * swapping two lines would not fail; it would instead show, for example, the subtitle as the
     * title.
     */
    private ThanksGamification(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.purchaseScore = in.readString();
        this.totalScoreDescription = in.readString();
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getPurchaseScore() {
        return this.purchaseScore;
    }

    public String getTotalScoreDescription() {
        return this.totalScoreDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.purchaseScore);
        dest.writeString(this.totalScoreDescription);
    }

    /**
     * Thanks uses this through readParcelable, with this class's loader, to rebuild the section.
     */
    public static final Creator<ThanksGamification> CREATOR = new Creator<ThanksGamification>() {
        @Override
        public ThanksGamification createFromParcel(Parcel in) {
            return new ThanksGamification(in);
        }

        @Override
        public ThanksGamification[] newArray(int size) {
            return new ThanksGamification[size];
        }
    };
}
