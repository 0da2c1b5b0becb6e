/*
 * Account details from the account_info object of the credit response, kept as eight strings that
 * Gson fills by their JSON names, dates included, with no parsing. As a Parcelable, writeToParcel
 * and the private Parcel constructor must handle the fields in the same order, and CREATOR is what
 * Android uses to rebuild an instance.
 */
package com.pellenia.pellenia.credit.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Account implements Parcelable {

    @SerializedName("user_name")
    private String clientName;

    @SerializedName("address")
    private String address;

    @SerializedName("address_zip_code")
    private String zipCode;

    @SerializedName("client_number")
    private String clientNumber;

    @SerializedName("member_since")
    private String memberSince;

    @SerializedName("next_due_date")
    private String dueDate;

    @SerializedName("next_deadline")
    private String deadline;

    @SerializedName("account_number")
    private String accountNumber;

    public String getClientName() {
        return clientName;
    }

    public String getAddress() {
        return address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getClientNumber() {
        return clientNumber;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; a Parcel carries no field
        // names, so swapping two writes would silently swap the values read back.
        dest.writeString(this.clientName);
        dest.writeString(this.address);
        dest.writeString(this.zipCode);
        dest.writeString(this.clientNumber);
        dest.writeString(this.memberSince);
        dest.writeString(this.dueDate);
        dest.writeString(this.deadline);
        dest.writeString(this.accountNumber);
    }

    /**
     * Public no-arg constructor, used by PelleniaCredit.getAccount to build an all-null
     * placeholder.
     */
    public Account() {
    }

    /**
     * Reads in the same order writeToParcel writes; a null string survives the round trip as null.
     */
    private Account(Parcel in) {
        this.clientName = in.readString();
        this.address = in.readString();
        this.zipCode = in.readString();
        this.clientNumber = in.readString();
        this.memberSince = in.readString();
        this.dueDate = in.readString();
        this.deadline = in.readString();
        this.accountNumber = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR; newArray only allocates an array of nulls.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
