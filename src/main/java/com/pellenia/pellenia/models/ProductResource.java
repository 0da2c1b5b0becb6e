/*
 * Models one gallery entry read from JSON (max_width, thumb_url) and passed between screens as a
 * Parcelable. The type string is kept as received and is only classified when an is* check runs.
 * Those checks ignore case; a null type, or one that matches none of the three, makes all of them
 * false. hashCode is built from the same two fields that equals compares, so lists and hash-based
 * collections agree.
 */
package com.pellenia.pellenia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a product's gallery: an image, a video (with its thumbnail) or the "no image"
 * placeholder. Two resources are equal when url and type match, so a gallery list can find the
 * tapped one with indexOf.
 */
public class ProductResource implements Parcelable {

    private static final String TYPE_IMAGE = "IMAGE";
    private static final String TYPE_VIDEO = "VIDEO";
    private static final String TYPE_NO_IMAGE = "NO_IMAGE";

    private String url;
    private String type;
    /**
     * Boxed, so a missing max_width stays null and is not read as 0.
     */
    @SerializedName("max_width")
    private Integer maxWidth;
    @SerializedName("thumb_url")
    private String thumbUrl;

    public ProductResource(String url, String type, Integer maxWidth, String thumbUrl) {
        this.url = url;
        this.type = type;
        this.maxWidth = maxWidth;
        this.thumbUrl = thumbUrl;
    }

    protected ProductResource(Parcel in) {
        url = in.readString();
        type = in.readString();
        maxWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        thumbUrl = in.readString();
    }

    public static final Creator<ProductResource> CREATOR = new Creator<ProductResource>() {
        @Override
        public ProductResource createFromParcel(Parcel in) {
            return new ProductResource(in);
        }

        @Override
        public ProductResource[] newArray(int size) {
            return new ProductResource[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public Integer getMaxWidth() {
        return maxWidth;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isImage() {
        // equalsIgnoreCase accepts null, so a resource with no type is none of image, video or
        // placeholder.
        return TYPE_IMAGE.equalsIgnoreCase(type);
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equalsIgnoreCase(type);
    }

    public boolean isNoImage() {
        return TYPE_NO_IMAGE.equalsIgnoreCase(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductResource that = (ProductResource) o;
        // Unlike the is* checks, this compares type case-sensitively: "image" and "IMAGE" with the
        // same url are different resources. maxWidth and thumbUrl play no part.
        return (url != null ? url.equals(that.url) : that.url == null)
                && (type != null ? type.equals(that.type) : that.type == null);
    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        // Computed as 31 × url hash + type hash, with 0 for a null field. For example, a null url
        // and a null type give 0.
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: url, type, maxWidth (written as a value so
        // null survives), then thumbUrl.
        dest.writeString(url);
        dest.writeString(type);
        dest.writeValue(maxWidth);
        dest.writeString(thumbUrl);
    }
}
