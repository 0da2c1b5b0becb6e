/*
 * Parcelable manager contact with title, name, address, phone number (JSON phone_number) and
 * email, all strings. With no public constructor, instances come from Gson or from a Parcel via
 * CREATOR. The five fields are parcelled in a fixed order that the Parcel constructor mirrors.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ManagerItem implements Parcelable {

    private String title;
    private String name;
    private String address;
    @SerializedName("phone_number")
    private String phoneNumber;
    private String email;

    /**
     * Reads title, name, address, phoneNumber, then email, matching writeToParcel; any mismatch
     * shifts every later field.
     */
    protected ManagerItem(Parcel in) {
        title = in.readString();
        name = in.readString();
        address = in.readString();
        phoneNumber = in.readString();
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phoneNumber);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public static final Creator<ManagerItem> CREATOR = new Creator<ManagerItem>() {
        @Override
        public ManagerItem createFromParcel(Parcel in) {
            return new ManagerItem(in);
        }

        @Override
        public ManagerItem[] newArray(int size) {
            return new ManagerItem[size];
        }
    };
}
