/*
 * Immutable model of one item inside a combo purchase: id, description, virtual flag, URL and max
 * width, with no price, warranty or count. It is a Parcelable. CREATOR rebuilds it through the
 * Parcel constructor, which must read the fields in the same order writeToParcel writes them.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchasedProductCombo implements Parcelable {
    public static final Creator<PurchasedProductCombo> CREATOR = new Creator<PurchasedProductCombo>() {
        @Override
        public PurchasedProductCombo createFromParcel(Parcel in) {
            return new PurchasedProductCombo(in);
        }

        @Override
        public PurchasedProductCombo[] newArray(int size) {
            return new PurchasedProductCombo[size];
        }
    };

    private final String xid;
    private final String description;
    private final boolean virtual;
    private final String url;
    private final Integer maxWidth;

    public PurchasedProductCombo(String xid, String description, boolean virtual, String url, Integer maxWidth) {
        this.xid = xid;
        this.description = description;
        this.virtual = virtual;
        this.url = url;
        this.maxWidth = maxWidth;
    }

    /**
     * Reads xid, description, the virtual byte (non-zero means true), url, then the boxed
     * maxWidth, which readValue returns as null if null was written.
     */
    protected PurchasedProductCombo(Parcel in) {
        xid = in.readString();
        description = in.readString();
        virtual = in.readByte() != 0;
        url = in.readString();
        maxWidth = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getXid() {
        return xid;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public String getUrl() {
        return url;
    }

    public Integer getMaxWidth() {
        return maxWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xid);
        dest.writeString(description);
        // The flag takes one byte, 1 for true and 0 for false, to match the readByte check in the
        // Parcel constructor.
        dest.writeByte((byte) (virtual ? 1 : 0));
        dest.writeString(url);
        dest.writeValue(maxWidth);
    }
}
