/*
 * Holds the fixed text, color value and map address shown for a pickup order, plus an optional
 * nested Message, and carries them between Android components as a Parcelable. writeToParcel
 * flattens the seven fields in declaration order, and CREATOR rebuilds an instance through the
 * Parcel constructor, which must read them back in exactly that order because a Parcel stores no
 * field names. The getters only return the stored values.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.models.Message;

public class ThanksPickup implements Parcelable {

    private final String title;
    private final String subtitle;
    private final String description;
    private final Message message;
    private final String deferredDescription;
    /**
     * A plain int written with writeInt and read with readInt, so unlike the String fields it can
     * never come back as null.
     */
    private final int deferredDescriptionTextColor;
    private final String staticMapUrl;

    public ThanksPickup(String title, String subtitle, String description, Message message, String deferredDescription, int deferredDescriptionTextColor, String staticMapUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.message = message;
        this.deferredDescription = deferredDescription;
        this.deferredDescriptionTextColor = deferredDescriptionTextColor;
        this.staticMapUrl = staticMapUrl;
    }

    /**
     * Reads in the order writeToParcel writes: title, subtitle, description, message, deferred
     * text, color, map URL. Swapping any two reads would shift every later value. A null String or
     * a null Message that was written comes back as null.
     */
    protected ThanksPickup(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.description = in.readString();
        // Message's class loader lets the framework find Message's CREATOR when it unpacks the
        // nested object.
        this.message = in.readParcelable(Message.class.getClassLoader());
        this.deferredDescription = in.readString();
        this.deferredDescriptionTextColor = in.readInt();
        this.staticMapUrl = in.readString();
    }

    public static final Creator<ThanksPickup> CREATOR = new Creator<ThanksPickup>() {
        @Override
        public ThanksPickup createFromParcel(Parcel in) {
            return new ThanksPickup(in);
        }

        @Override
        public ThanksPickup[] newArray(int size) {
            return new ThanksPickup[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getDeferredDescription() {
        return deferredDescription;
    }

    public int getDeferredDescriptionTextColor() {
        return deferredDescriptionTextColor;
    }

    public String getStaticMapUrl() {
        return staticMapUrl;
    }

    public Message getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.description);
        // The flags argument is passed on so the nested Message is written with the same flags as
        // this object.
        parcel.writeParcelable(this.message, i);
        parcel.writeString(this.deferredDescription);
        parcel.writeInt(this.deferredDescriptionTextColor);
        parcel.writeString(this.staticMapUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }
}
