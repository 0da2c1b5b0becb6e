/*
 * Carries the title, text and image strings of one entry within a ProviderComponent and parcels
 * them. It offers no setters, so callers can only read the values.
 */
package com.pellenia.pellenia.products.features.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderComponentItem implements Parcelable {

    private String title;
    private String text;
    private String image;

    /**
     * Strings are read in the order title, text, image, matching writeToParcel; a null written
     * there reads back as null.
     */
    protected ProviderComponentItem(Parcel in) {
        title = in.readString();
        text = in.readString();
        image = in.readString();
    }

    public static final Creator<ProviderComponentItem> CREATOR = new Creator<ProviderComponentItem>() {
        @Override
        public ProviderComponentItem createFromParcel(Parcel in) {
            return new ProviderComponentItem(in);
        }

        @Override
        public ProviderComponentItem[] newArray(int size) {
            return new ProviderComponentItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(text);
        parcel.writeString(image);
    }
}
