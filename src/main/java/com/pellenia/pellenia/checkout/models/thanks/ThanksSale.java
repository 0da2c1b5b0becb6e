/*
 * Holds the title, subtitle, purchase identifier and optional Message for a completed sale, and
 * passes them between Android components as a Parcelable. writeToParcel writes the three strings
 * and then the Message, and the Parcel constructor reads them in the same order. A new field must
 * therefore go in at the same position on both sides.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.models.Message;

public class ThanksSale implements Parcelable {

    private final String title;
    private final String subtitle;
    private final String purchaseId;
    private final Message message;

    public ThanksSale(String title, String subtitle, String purchaseId, Message message) {
        this.title = title;
        this.subtitle = subtitle;
        this.purchaseId = purchaseId;
        this.message = message;
    }

    protected ThanksSale(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.purchaseId = in.readString();
        // Message's class loader lets the framework find the nested CREATOR. A null message that
        // was written is read back as null.
        this.message = in.readParcelable(Message.class.getClassLoader());
    }

    public static final Creator<ThanksSale> CREATOR = new Creator<ThanksSale>() {
        @Override
        public ThanksSale createFromParcel(Parcel in) {
            return new ThanksSale(in);
        }

        @Override
        public ThanksSale[] newArray(int size) {
            return new ThanksSale[size];
        }
    };

    public Message getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.purchaseId);
        parcel.writeParcelable(this.message, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
