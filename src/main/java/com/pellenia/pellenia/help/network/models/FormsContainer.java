/*
 * Groups a set of contact forms under a title, an image URL and a footer, as one section of the
 * help data. Gson binds image_url through the annotation and the other fields by name. The Parcel
 * constructor reads the title, image URL, footer and forms in exactly the order that writeToParcel
 * writes them.
 */
package com.pellenia.pellenia.help.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormsContainer implements Parcelable {
    private String title;

    @SerializedName("image_url")
    private String imageUrl;

    private FormFooter footer;

    private List<FormDefinition> items;

    protected FormsContainer(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        // FormFooter is read with its own class loader so that the nested parcelable can be
        // rebuilt. A footer written as null is read back as null.
        footer = in.readParcelable(FormFooter.class.getClassLoader());
        items = in.createTypedArrayList(FormDefinition.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public FormFooter getFooter() {
        return footer;
    }

    public List<FormDefinition> getItems() {
        return CollectionUtils.safeList(items);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeParcelable(footer, flags);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FormsContainer> CREATOR = new Creator<FormsContainer>() {
        @Override
        public FormsContainer createFromParcel(Parcel in) {
            return new FormsContainer(in);
        }

        @Override
        public FormsContainer[] newArray(int size) {
            return new FormsContainer[size];
        }
    };

}
