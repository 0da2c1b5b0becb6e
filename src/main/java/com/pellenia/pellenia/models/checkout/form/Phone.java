/*
 * A mutable area and number pair, bound by Gson through its @SerializedName fields and passed
 * between components as a Parcelable. The no-argument constructor leaves both parts null, to be
 * filled through the setters. The parcel carries the two strings in a fixed order, area first,
 * then number.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A phone number as area code and number, both optional. Read by PhoneDeserializer, which also
 * takes a bare number.
 */
public class Phone implements Parcelable {

    @SerializedName("area")
    private String area;
    @SerializedName("number")
    private String number;

    public Phone() {
    }

    public Phone(String area, String number) {
        this.area = area;
        this.number = number;
    }

    protected Phone(Parcel in) {
        // Reads in the order writeToParcel writes. Swapping the two reads, or the two writes,
        // would exchange area and number.
        area = in.readString();
        number = in.readString();
    }

    public static final Creator<Phone> CREATOR = new Creator<Phone>() {
        @Override
        public Phone createFromParcel(Parcel in) {
            return new Phone(in);
        }

        @Override
        public Phone[] newArray(int size) {
            return new Phone[size];
        }
    };

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(number);
    }

    @Override
    public String toString() {
        // A null part prints as the word null inside the quotes, for example Phone{area='null',
        // number='4555'}.
        return "Phone{area='" + area + "', number='" + number + "'}";
    }
}
