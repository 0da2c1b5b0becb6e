/*
 * Models a selectable preference with an id, type, description, image URL and a mutable selected
 * flag, and lets it travel between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must read and write the five fields in the same order, with the flag carried as a
 * single byte.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Preference implements Parcelable {
    private final String id;
    private final String type;
    private final String description;
    private final String imageUrl;
    /**
     * The only mutable field; toggleSelection flips it, and it feeds hashCode, so an instance's
     * hash changes after a toggle.
     */
    private boolean selected;

    public Preference(String id, String type, String description, String imageUrl, boolean selected) {
        this.id = id;
        this.type = type;
        this.description = description;
        this.imageUrl = imageUrl;
        this.selected = selected;
    }

    protected Preference(Parcel in) {
        id = in.readString();
        type = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 byte written by writeToParcel.
        selected = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void toggleSelection() {
        selected = !selected;
    }

    @Override
    public int hashCode() {
        // Combines all five fields with the usual 31 multiplier; each string field is dereferenced
        // here, so every one must be non-null when the hash is taken.
        int result = description.hashCode();
        result = 31 * result + id.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + imageUrl.hashCode();
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a parcel; it delegates to the
     * protected parcel constructor.
     */
    public static final Creator<Preference> CREATOR = new Creator<Preference>() {
        @Override
        public Preference createFromParcel(Parcel in) {
            return new Preference(in);
        }

        @Override
        public Preference[] newArray(int size) {
            return new Preference[size];
        }
    };
}
