/*
 * Immutable set of six strings for a checkout detail header: insurance description, quantity,
 * monthly price, vehicle description, logo URL and company name. CheckoutInitData.getDetailHeader
 * creates it. It is Parcelable: writeToParcel writes the six strings in constructor order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.pellenia.pellenia.insurance.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailHeader implements Parcelable {

    private final String insuranceDescription;
    private final String insuranceQuantity;
    private final String insuranceMonthlyPrice;
    private final String vehicleDescription;
    private final String logoUrl;
    private final String companyName;

    /**
     * No argument is checked. In particular, vehicleDescription is null when the source
     * CheckoutInitData has no quotation summary.
     */
    public DetailHeader(String insuranceDescription, String insuranceQuantity,
                        String insuranceMonthlyPrice, String vehicleDescription, String logoUrl, String companyName) {
        this.insuranceDescription = insuranceDescription;
        this.insuranceQuantity = insuranceQuantity;
        this.insuranceMonthlyPrice = insuranceMonthlyPrice;
        this.vehicleDescription = vehicleDescription;
        this.logoUrl = logoUrl;
        this.companyName = companyName;
    }

    public String getInsuranceDescription() {
        return insuranceDescription;
    }

    public String getInsuranceQuantity() {
        return insuranceQuantity;
    }

    public String getInsuranceMonthlyPrice() {
        return insuranceMonthlyPrice;
    }

    public String getVehicleDescription() {
        return vehicleDescription;
    }

    /**
     * The six writeString calls must stay in the same order as the reads in the Parcel
     * constructor, because every field is a String. A mismatch would not fail; it would just put
     * values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(insuranceDescription);
        dest.writeString(insuranceQuantity);
        dest.writeString(insuranceMonthlyPrice);
        dest.writeString(vehicleDescription);
        dest.writeString(logoUrl);
        dest.writeString(companyName);
    }

    /**
     * Must remain a public static field named CREATOR so that the Android Parcel machinery can
     * rebuild instances.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DetailHeader> CREATOR = new Parcelable.Creator<DetailHeader>() {
        @Override
        public DetailHeader createFromParcel(Parcel in) {
            return new DetailHeader(in);
        }

        @Override
        public DetailHeader[] newArray(int size) {
            return new DetailHeader[size];
        }
    };

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order as writeToParcel writes.
     */
    protected DetailHeader(Parcel in) {
        insuranceDescription = in.readString();
        insuranceQuantity = in.readString();
        insuranceMonthlyPrice = in.readString();
        vehicleDescription = in.readString();
        logoUrl = in.readString();
        companyName = in.readString();
    }
}
