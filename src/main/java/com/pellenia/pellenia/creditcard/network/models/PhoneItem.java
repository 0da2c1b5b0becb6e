/*
 * Parcelable phone entry with a title and a number; Gson fills number from JSON phone_number. With
 * no public constructor, instances come from Gson or from CREATOR. Both sides parcel the title and
 * then the number.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhoneItem implements Parcelable {

    private String title;
    @SerializedName("phone_number")
    private String number;

    protected PhoneItem(Parcel in) {
        title = in.readString();
        number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    /**
     * PhoneItemsContainer uses this CREATOR to rebuild its item list.
     */
    public static final Creator<PhoneItem> CREATOR = new Creator<PhoneItem>() {
        @Override
        public PhoneItem createFromParcel(Parcel in) {
            return new PhoneItem(in);
        }

        @Override
        public PhoneItem[] newArray(int size) {
            return new PhoneItem[size];
        }
    };
}
