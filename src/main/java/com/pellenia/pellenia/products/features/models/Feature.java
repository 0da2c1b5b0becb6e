/*
 * Holds a named list of Item objects and lets it travel between Android components as a
 * Parcelable. The Parcel constructor reads fields in the order writeToParcel writes them, items
 * then name, so the two must change together.
 */
package com.pellenia.pellenia.products.features.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.products.network.models.Item;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class Feature implements Parcelable {

    private List<Item> items;
    private String name;

    public Feature(List<Item> items, String name) {
        this.items = items;
        this.name = name;
    }

    protected Feature(Parcel in) {
        // A list written as null comes back null, since writeTypedList records the missing list
        // and createTypedArrayList returns null for it.
        items = in.createTypedArrayList(Item.CREATOR);
        name = in.readString();
    }

    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    /**
     * Returns the list via CollectionUtils.safeList rather than the raw field.
     */
    public List<Item> getItems() {
        return CollectionUtils.safeList(items);
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(items);
        parcel.writeString(name);
    }
}
