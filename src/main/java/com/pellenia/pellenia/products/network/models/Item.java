package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a feature: a name and its value. No public constructor: instances come from JSON or a
 * parcel.
 */
public class Item implements Parcelable {
    private String name;
    private String value;

    protected Item(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
