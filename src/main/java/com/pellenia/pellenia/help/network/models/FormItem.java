/*
 * Holds one selectable option, made of an id and a display description, and can turn a list of
 * options into a CharSequence array of their descriptions. Both fields are final and are set once,
 * either directly or from a Parcel.
 */
package com.pellenia.pellenia.help.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class FormItem implements Parcelable {
    private final String id;
    private final String description;

    public FormItem(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public FormItem(Parcel in) {
        id = in.readString();
        description = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Maps each item to its description, using an empty string for a null entry, then copies the
     * results into an array. The list itself must not be null, because list.size() is called
     * directly to size that array.
     */
    public static CharSequence[] getDescriptions(List<FormItem> list) {
        CollectionUtils.Function<FormItem, CharSequence> descriptionForItem = new CollectionUtils.Function<FormItem, CharSequence>() {
            @Override
            public CharSequence apply(FormItem data) {
                return data != null ? data.getDescription() : "";
            }
        };
        List<CharSequence> descs = CollectionUtils.mapToList(list, true, descriptionForItem);
        return descs.toArray(new CharSequence[list.size()]);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FormItem> CREATOR = new Creator<FormItem>() {
        @Override
        public FormItem createFromParcel(Parcel in) {
            return new FormItem(in);
        }

        @Override
        public FormItem[] newArray(int size) {
            return new FormItem[size];
        }
    };
}
