/*
 * Parcelable, immutable display values for a category: a description URL, a width and height, and
 * background and text colors as color ints. writeToParcel writes the URL string, then width,
 * height, background color and text color as ints. The Parcel constructor reads them back in that
 * order.
 */
package com.pellenia.pellenia.categories.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;

public class CategoryDecorationParams implements Parcelable{

    public static final Creator<CategoryDecorationParams> CREATOR = new Creator<CategoryDecorationParams>() {
        @Override
        public CategoryDecorationParams createFromParcel(Parcel in) {
            return new CategoryDecorationParams(in);
        }

        @Override
        public CategoryDecorationParams[] newArray(int size) {
            return new CategoryDecorationParams[size];
        }
    };

    private final String descriptionUrl;
    /**
     * Width and height carry no unit in this class; when the service response lacks either one,
     * the caller substitutes fallback values before constructing this object.
     */
    private final int width;
    private final int height;
    /**
     * Packed color ints as returned by Color.parseColor, with alpha in the top byte.
     */
    @ColorInt
    private final int backgroundColor;
    @ColorInt
    private final int textColor;

    public CategoryDecorationParams(String descriptionUrl, int width, int height, int backgroundColor, int textColor) {
        this.descriptionUrl = descriptionUrl;
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    /**
     * Reads the string and then the four ints in exactly the order writeToParcel writes them.
     */
    protected CategoryDecorationParams(Parcel in) {
        descriptionUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        backgroundColor = in.readInt();
        textColor = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(descriptionUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(backgroundColor);
        dest.writeInt(textColor);
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
