/*
 * Represents a breadcrumb category with an id, a name and nested child categories. It can be
 * passed between Android components as a Parcelable, and the children are written and read
 * recursively through the same CREATOR.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductListCategory implements Parcelable {

    public static final Creator<ProductListCategory> CREATOR = new Creator<ProductListCategory>() {
        @Override
        public ProductListCategory createFromParcel(Parcel in) {
            return new ProductListCategory(in);
        }

        @Override
        public ProductListCategory[] newArray(int size) {
            return new ProductListCategory[size];
        }
    };
    private String id;
    private String name;
    private List<ProductListCategory> children;

    /**
     * Reads id, name and children in the same order that writeToParcel writes them; changing one
     * order without the other breaks unparceling.
     */
    protected ProductListCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        children = in.createTypedArrayList(CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProductListCategory> getChildren() {
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // A null children list is written as a marker that createTypedArrayList reads back as
        // null.
        dest.writeTypedList(children);
    }
}
