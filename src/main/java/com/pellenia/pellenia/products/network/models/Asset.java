/*
 * Holds an asset's description and URL and passes it between Android components as a Parcelable.
 * The Parcel constructor reads the two strings in the order writeToParcel writes them.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Asset implements Parcelable {
    private String description;
    private String url;

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    /**
     * The fields must be read in the order writeToParcel writes them: description, then url.
     */
    protected Asset(Parcel in) {
        description = in.readString();
        url = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(url);
    }
}
