/*
 * Holds a person's first and last name, document number and a male flag. The fields are mapped to
 * snake_case JSON keys for Gson and flattened into an Android Parcel so the object can travel
 * between components. The Parcel constructor and writeToParcel must handle the four fields in the
 * same order. CREATOR is the entry point the framework calls to rebuild an instance.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The person whose identity is checked for a store credit rate: sent as the body of the credits
 * request and read back inside a payment option.
 */
public class CustomerData implements Parcelable {

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("document_number")
    private String documentNumber;
    /**
     * Without a SerializedName annotation, this field uses its Java name "male" as the JSON key.
     */
    private boolean male;

    public CustomerData(String firstName, String lastName, String documentNumber, boolean male) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.documentNumber = documentNumber;
        this.male = male;
    }

    protected CustomerData(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        documentNumber = in.readString();
        // The flag was written as byte 1 or 0, so any nonzero byte reads back as true.
        male = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(documentNumber);
        dest.writeByte((byte) (male ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerData> CREATOR = new Creator<CustomerData>() {
        @Override
        public CustomerData createFromParcel(Parcel in) {
            return new CustomerData(in);
        }

        @Override
        public CustomerData[] newArray(int size) {
            return new CustomerData[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public boolean isMale() {
        return male;
    }
}
