/*
 * Bundles a PersonalInfo and a VehicleInfo into one Parcelable so the pair can move between
 * Android components as a single object. The Parcel constructor, reached through CREATOR, rebuilds
 * it by reading the two nested parcelables in the same order that writeToParcel wrote them.
 */
package com.pellenia.pellenia.insurance.request.views.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InsuranceRequest implements Parcelable {
    private PersonalInfo personalInfo;
    private VehicleInfo vehicleInfo;

    /**
     * Takes the vehicle data first, although the fields are parcelled with personal info first;
     * the argument order here has no tie to the parcel order.
     */
    public InsuranceRequest(VehicleInfo vehicleData, PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
        this.vehicleInfo = vehicleData;
    }

    /**
     * Must read personalInfo and then vehicleInfo, mirroring writeToParcel; swapping either side
     * would give each field the other's bytes.
     */
    protected InsuranceRequest(Parcel in) {
        personalInfo = in.readParcelable(PersonalInfo.class.getClassLoader());
        vehicleInfo = in.readParcelable(VehicleInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(personalInfo, flags);
        dest.writeParcelable(vehicleInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InsuranceRequest> CREATOR = new Creator<InsuranceRequest>() {
        @Override
        public InsuranceRequest createFromParcel(Parcel in) {
            return new InsuranceRequest(in);
        }

        @Override
        public InsuranceRequest[] newArray(int size) {
            return new InsuranceRequest[size];
        }
    };

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    @Override
    public String toString() {
        return "InsuranceRequest{" +
                ", personalInfo=" + personalInfo +
                ", vehicleInfo=" + vehicleInfo +
                '}';
    }

}
