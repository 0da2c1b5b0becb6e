/*
 * Parcelable legal link that pairs a description with a URL string, built directly or restored
 * from a Parcel. Both fields are written and read in the order description, then url.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Legal implements Parcelable {

    private String description;
    private String url;

    public Legal(String description, String url) {
        this.description = description;
        this.url = url;
    }

    /**
     * Must read in writeToParcel's order, or description and url would be exchanged.
     */
    protected Legal(Parcel in) {
        this.description = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public static final Creator<Legal> CREATOR = new Creator<Legal>() {
        @Override
        public Legal createFromParcel(Parcel in) {
            return new Legal(in);
        }

        @Override
        public Legal[] newArray(int size) {
            return new Legal[size];
        }
    };
}
