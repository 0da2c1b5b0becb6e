package com.pellenia.pellenia.cart.network.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cart's "polcom" block: a promotion offered in place of a coupon, with its title and
 * description. Parcel order is title, then description, in both directions.
 */
public class Polcom implements Parcelable {
    private String title;
    private String description;

    public static final Creator<Polcom> CREATOR = new Creator<Polcom>() {
        @Override
        public Polcom createFromParcel(Parcel in) {
            return new Polcom(in);
        }

        @Override
        public Polcom[] newArray(int size) {
            return new Polcom[size];
        }
    };

    protected Polcom(Parcel in) {
        title = in.readString();
        description = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
    }
}
