/*
 * Banner image URL with an optional width and height, where the size getters fall back to 1104 by
 * 400 unless both dimensions are present.
 */
package com.pellenia.pellenia.credit.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoBanner implements Parcelable {

    private String url;

    private Integer width;

    private Integer height;

    /**
     * Reads the resolved sizes writeToParcel stores, so width and height are never null after
     * unparceling.
     */
    private PromoBanner(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<PromoBanner> CREATOR = new Creator<PromoBanner>() {
        @Override
        public PromoBanner createFromParcel(Parcel in) {
            return new PromoBanner(in);
        }

        @Override
        public PromoBanner[] newArray(int size) {
            return new PromoBanner[size];
        }
    };

    public String getUrl() {
        return url;
    }

    /**
     * If either dimension is null both getters use the defaults, so a real value never pairs with
     * a default; for example width 800 with height null gives 1104 by 400.
     */
    public int getWidth() {
        return this.width != null && this.height != null ? this.width : 1104;
    }

    public int getHeight() {
        return this.width != null && this.height != null ? this.height : 400;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // Writes the getter results rather than the fields, since writeInt needs a non-null int; a
        // defaulted banner reads back as explicit 1104 by 400.
        dest.writeInt(this.getWidth());
        dest.writeInt(this.getHeight());
    }
}
