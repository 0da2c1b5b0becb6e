package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A label drawn over a product or banner: a text (with its colours), an installments text (with a
 * card image url) or an image. No public constructor: instances come from JSON or a parcel.
 */
public class Tag implements Parcelable {
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_INSTALLMENTS = "installments";

    private String type;
    private String text;
    private String url;
    @SerializedName("text_color")
    private String textColor;
    @SerializedName("background_color")
    private String backgroundColor;

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    protected Tag(Parcel in) {
        type = in.readString();
        text = in.readString();
        url = in.readString();
        textColor = in.readString();
        backgroundColor = in.readString();
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isTypeText() {
        return TYPE_TEXT.equalsIgnoreCase(type);
    }

    public boolean isTypeImage() {
        return TYPE_IMAGE.equalsIgnoreCase(type);
    }

    public boolean isTypeInstallments() {
        return TYPE_INSTALLMENTS.equalsIgnoreCase(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(textColor);
        dest.writeString(backgroundColor);
    }
}
