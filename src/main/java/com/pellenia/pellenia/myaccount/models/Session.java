/*
 * Immutable record of one signed-in session, with its id, sign-in device and sign-in date, passed
 * between Android components as a Parcelable. CREATOR rebuilds it through the Parcel constructor.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Session implements Parcelable {

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
    private final String id;
    private final String signInDevice;
    private final String signInDate;

    public Session(String id, String signInDevice, String signInDate) {
        this.id = id;
        this.signInDevice = signInDevice;
        this.signInDate = signInDate;
    }

    /**
     * Reads id, then signInDate, then signInDevice; this differs from the constructor's argument
     * order but matches writeToParcel, and that match keeps the two values from being swapped.
     */
    protected Session(Parcel in) {
        id = in.readString();
        signInDate = in.readString();
        signInDevice = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getSignInDevice() {
        return signInDevice;
    }

    public String getSignInDate() {
        return signInDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Date is written before device to match the read order in the Parcel constructor;
        // changing only one side would swap the two values.
        dest.writeString(id);
        dest.writeString(signInDate);
        dest.writeString(signInDevice);
    }
}
