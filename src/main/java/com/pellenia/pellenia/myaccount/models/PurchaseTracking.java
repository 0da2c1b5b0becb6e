/*
 * Immutable shipment tracking state for a purchase: title, subtitle, current step out of a total
 * step count, a status string and a carrier. It moves between Android components as a Parcelable
 * and nests the PurchaseCarrier through writeParcelable and readParcelable. isSuccess and isError
 * classify the status by comparing it, ignoring case, with the two constants. Any other status, or
 * a null one, makes both false.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseTracking implements Parcelable {
    public static final Creator<PurchaseTracking> CREATOR = new Creator<PurchaseTracking>() {
        @Override
        public PurchaseTracking createFromParcel(Parcel in) {
            return new PurchaseTracking(in);
        }

        @Override
        public PurchaseTracking[] newArray(int size) {
            return new PurchaseTracking[size];
        }
    };

    /**
     * Status values that isSuccess and isError compare without regard to case, so a status of
     * "success" counts as well.
     */
    private static final String STATUS_SUCCESS = "SUCCESS";
    private static final String STATUS_ERROR = "ERROR";

    private final String title;
    private final String subtitle;
    private final Integer step;
    private final Integer steps;
    private final String status;
    private final PurchaseCarrier carrier;

    public PurchaseTracking(String title, String subtitle, Integer step, Integer steps, String status, PurchaseCarrier carrier) {
        this.title = title;
        this.subtitle = subtitle;
        this.step = step;
        this.steps = steps;
        this.status = status;
        this.carrier = carrier;
    }

    /**
     * Order must mirror writeToParcel: two strings, the boxed step and steps (readValue keeps null
     * as null), status, then the nested carrier loaded with PurchaseCarrier's class loader.
     */
    private PurchaseTracking(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        step = (Integer) in.readValue(Integer.class.getClassLoader());
        steps = (Integer) in.readValue(Integer.class.getClassLoader());
        status = in.readString();
        carrier = in.readParcelable(PurchaseCarrier.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeValue(step);
        dest.writeValue(steps);
        dest.writeString(status);
        dest.writeParcelable(carrier, flags);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Integer getStep() {
        return step;
    }

    public Integer getSteps() {
        return steps;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return STATUS_SUCCESS.equalsIgnoreCase(status);
    }

    public boolean isError() {
        return STATUS_ERROR.equalsIgnoreCase(status);
    }

    public PurchaseCarrier getCarrier() {
        return carrier;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
