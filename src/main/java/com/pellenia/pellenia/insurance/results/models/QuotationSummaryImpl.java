/*
 * Stores the three QuotationSummary strings and moves them through an Android Parcel. The Parcel
 * constructor, reached through CREATOR, and writeToParcel use the same order: quotation
 * description, then personal information, then contact information.
 */
package com.pellenia.pellenia.insurance.results.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QuotationSummaryImpl implements QuotationSummary {
    /**
     * Must read the three strings in writeToParcel's order, because a Parcel keeps no field names
     * and a swap would make the getters return each other's text.
     */
    public QuotationSummaryImpl(Parcel in) {
        quotationDescription = in.readString();
        personalInformation = in.readString();
        contactInformation = in.readString();
    }

    /**
     * The vehicleDescription argument is kept in quotationDescription, which getVehicleDescription
     * returns.
     */
    public QuotationSummaryImpl(String vehicleDescription, String personalInformation, String contactInformation){
        this.quotationDescription = vehicleDescription;
        this.personalInformation = personalInformation;
        this.contactInformation = contactInformation;
    }

    public static final Creator<QuotationSummaryImpl> CREATOR = new Creator<QuotationSummaryImpl>() {
        @Override
        public QuotationSummaryImpl createFromParcel(Parcel in) {
            return new QuotationSummaryImpl(in);
        }

        @Override
        public QuotationSummaryImpl[] newArray(int size) {
            return new QuotationSummaryImpl[size];
        }
    };


    /**
     * Backs getVehicleDescription; it is filled from the constructor's vehicleDescription argument
     * or from the first parcelled string.
     */
    private String quotationDescription;
    private String personalInformation;
    private String contactInformation;

    @Override
    public String getVehicleDescription() {
        return quotationDescription;
    }

    @Override
    public String getPersonalInformation() {
        return personalInformation;
    }

    @Override
    public String getContactInformation() {
        return contactInformation;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.quotationDescription);
        dest.writeString(this.personalInformation);
        dest.writeString(this.contactInformation);
    }

    @Override
    public String toString() {
        return "QuotationInfoImpl{" +
                "quotationDescription='" + quotationDescription + '\'' +
                ", personalInformation='" + personalInformation + '\'' +
                ", contactInformation='" + contactInformation + '\'' +
                '}';
    }
}
