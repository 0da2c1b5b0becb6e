package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The card a group of purchases was made with: a title (the card) and a subtitle (its holder or
 * number), both shown above the card's purchases.
 */
public class CreditCard implements Parcelable {

    private String title;
    private String subtitle;

    /**
     * Reads title, then subtitle, the order writeToParcel writes them.
     */
    protected CreditCard(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
    }

    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
