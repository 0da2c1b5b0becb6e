/*
 * Holds one value of a product variant: its text, a URL, the indexes of the products that have it,
 * and flags for selected and available. The flags are public fields with matching accessors, and
 * both start false when the object is built by the constructor or by Gson. Instances are parceled
 * in a fixed field order and sort by their value text.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeatureVariantValue implements Parcelable, Comparable<FeatureVariantValue> {
    private String value;
    private String url;

    /**
     * Gson fills this from the "product_indexes" key.
     */
    @SerializedName("product_indexes")
    private List<Integer> productIndexes;

    /**
     * These flags can be written directly or through the setters. The selected flag is what
     * FeatureVariant.getSelectedValue scans for.
     */
    public boolean isSelected = false;
    public boolean isAvailable = false;

    /**
     * Order must match writeToParcel: value, url, then the two flags as bytes, where nonzero is
     * true, then productIndexes.
     */
    protected FeatureVariantValue(Parcel in) {
        value = in.readString();
        url = in.readString();
        isSelected = in.readByte() != 0;
        isAvailable = in.readByte() != 0;
        // A new list is made first because readList adds into an existing list rather than
        // returning one.
        productIndexes = new ArrayList<>();
        in.readList(productIndexes, Integer.class.getClassLoader());
    }

    public FeatureVariantValue(String value, String url, List<Integer> productIndexes) {
        this.value = value;
        this.url = url;
        this.productIndexes = productIndexes;
    }

    public static final Creator<FeatureVariantValue> CREATOR = new Creator<FeatureVariantValue>() {
        @Override
        public FeatureVariantValue createFromParcel(Parcel in) {
            return new FeatureVariantValue(in);
        }

        @Override
        public FeatureVariantValue[] newArray(int size) {
            return new FeatureVariantValue[size];
        }
    };

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null list is returned as a list from CollectionUtils.safeList.
     */
    public List<Integer> getProductIndexes() {
        return CollectionUtils.safeList(productIndexes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(url);
        // Each flag is written as a byte, 1 or 0, since it must be read back as a byte by the
        // Parcel constructor.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isAvailable ? 1 : 0));
        dest.writeList(productIndexes);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    /**
     * Values order by String.compareTo on their text, so "L" sorts before "M" and "M" before "S".
     * This value must not be null.
     */
    @Override
    public int compareTo(FeatureVariantValue another) {
        return value.compareTo(another.getValue());
    }
}
