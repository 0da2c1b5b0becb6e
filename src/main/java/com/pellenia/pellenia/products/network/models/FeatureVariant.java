/*
 * Holds a named product variant, such as a size or color, with its list of values. The values are
 * parceled with FeatureVariantValue's creator, and the selected value is found by scanning them
 * for the first one flagged as selected.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class FeatureVariant implements Parcelable {
    private String name;
    private List<FeatureVariantValue> values;

    public FeatureVariant(String name, List<FeatureVariantValue> values) {
        this.name = name;
        this.values = values;
    }

    /**
     * Reads in writeToParcel's order: the name, then the values.
     */
    protected FeatureVariant(Parcel in) {
        name = in.readString();
        values = in.createTypedArrayList(FeatureVariantValue.CREATOR);
    }

    public static final Creator<FeatureVariant> CREATOR = new Creator<FeatureVariant>() {
        @Override
        public FeatureVariant createFromParcel(Parcel in) {
            return new FeatureVariant(in);
        }

        @Override
        public FeatureVariant[] newArray(int size) {
            return new FeatureVariant[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * A null list is returned as a list from CollectionUtils.safeList.
     */
    public List<FeatureVariantValue> getValues() {
        return CollectionUtils.safeList(values);
    }

    /**
     * Returns the first value flagged selected in list order, or null if none is. For example,
     * with [S, M selected, L selected] it returns M.
     */
    public FeatureVariantValue getSelectedValue() {
        for (FeatureVariantValue value : getValues()) {
            if (value.isSelected) {
                return value;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The raw list is written, and the Parcel constructor reads it back with
        // FeatureVariantValue.CREATOR.
        dest.writeTypedList(values);
    }
}
