/*
 * Describes one content block of an item's features: a type string, title, text, image and video
 * values, plus lists of Manual objects and ProviderComponentItem entries. It is parcelled field by
 * field, with nested lists handled by their own CREATORs, and exposes read-only getters.
 */
package com.pellenia.pellenia.products.features.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.products.network.models.Manual;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class ProviderComponent implements Parcelable {

    private String type;
    private String title;
    private String text;
    private String image;
    private String video;
    private List<Manual> manuals;
    private List<ProviderComponentItem> items;

    /**
     * The parcel order is type, title, text, image, video, items, manuals, which differs from the
     * field declaration where manuals precedes items; writeToParcel keeps the same sequence, and
     * any new field must go at the same position in both.
     */
    protected ProviderComponent(Parcel in) {
        type = in.readString();
        title = in.readString();
        text = in.readString();
        image = in.readString();
        video = in.readString();
        // Each list written as null by writeTypedList is read back as null, not as an empty list.
        items = in.createTypedArrayList(ProviderComponentItem.CREATOR);
        manuals = in.createTypedArrayList(Manual.CREATOR);
    }

    public static final Creator<ProviderComponent> CREATOR = new Creator<ProviderComponent>() {
        @Override
        public ProviderComponent createFromParcel(Parcel in) {
            return new ProviderComponent(in);
        }

        @Override
        public ProviderComponent[] newArray(int size) {
            return new ProviderComponent[size];
        }
    };

    /**
     * The type string is returned as stored, with no check against a fixed set of values.
     */
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public List<Manual> getManuals() {
        return CollectionUtils.safeList(manuals);
    }

    public List<ProviderComponentItem> getItems() {
        return CollectionUtils.safeList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(title);
        parcel.writeString(text);
        parcel.writeString(image);
        parcel.writeString(video);
        // Items are written before manuals to match the read side.
        parcel.writeTypedList(items);
        parcel.writeTypedList(manuals);
    }
}
