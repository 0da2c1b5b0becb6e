/*
 * Holds one option of a filter: an id, a name, a selected flag and an optional image. It
 * implements Selectable, so the flag can be flipped through toogleSelected or set directly. When
 * no image is present, the image URL is null. It is parceled with the flag as a byte and the image
 * as a nested Parcelable.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.BooleanUtils;

public class FilterOption implements Parcelable, Selectable {
    private String id;
    private String name;
    private boolean selected;
    private Image image;

    /**
     * Fields are read in writeToParcel's order: id, name, the flag byte, then the image.
     */
    protected FilterOption(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The flag is stored as a byte through BooleanUtils, and the same helper must be used on
        // both sides so that the byte maps back to the same boolean.
        selected = BooleanUtils.fromParcelableValue(in.readByte());
        image = in.readParcelable(Image.class.getClassLoader());
    }

    public FilterOption(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // writeParcelable records the image's type along with its data, and a null image is read
        // back as null.
        dest.writeByte(BooleanUtils.asParcelableValue(selected));
        dest.writeParcelable(image, flags);
    }

    public static final Creator<FilterOption> CREATOR = new Creator<FilterOption>() {
        @Override
        public FilterOption createFromParcel(Parcel in) {
            return new FilterOption(in);
        }

        @Override
        public FilterOption[] newArray(int size) {
            return new FilterOption[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * This flips the flag in place, whereas setSelected sets it directly, as Filter.toggleOption
     * does.
     */
    @Override
    public void toogleSelected() {
        selected = !selected;
    }

    /**
     * Returns null when no image was given.
     */
    public String getImageUrl() {
        return image != null ? image.getUrl() : null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
