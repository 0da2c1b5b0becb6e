/*
 * Mutable holder for the vehicle step of checkout: domain, engine, chassis and a tracking-device
 * flag. An instance starts empty and not completed. One setCompleted call fills all four values
 * and marks the step done. It implements SummaryStep1 for the read side and parcels itself with a
 * fixed field order.
 */
package com.pellenia.pellenia.insurance.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Step1 implements SummaryStep1 {

    /**
     * False until setCompleted runs. No method sets it back to false.
     */
    private boolean completed;

    private String domain;
    private String engine;
    private String chassis;
    private boolean trackingDeviceEnabled;

    /**
     * Marks the step completed whatever the values are, including nulls or empty strings; any
     * validation has to happen before this call.
     */
    public void setCompleted(String domain, String engine, String chassis, boolean trackingDeviceEnabled) {
        this.completed = true;
        this.domain = domain;
        this.engine = engine;
        this.chassis = chassis;
        this.trackingDeviceEnabled = trackingDeviceEnabled;
    }

    /**
     * Leaves every string null and both flags false.
     */
    public Step1() {
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public String getEngine() {
        return engine;
    }

    @Override
    public String getChassis() {
        return chassis;
    }

    public boolean isTrackingDeviceEnabled() {
        return trackingDeviceEnabled;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String toString() {
        return "Step1{" +
                "domain='" + domain + '\'' +
                ", engine='" + engine + '\'' +
                ", chassis='" + chassis + '\'' +
                ", trackingDeviceEnabled=" + trackingDeviceEnabled +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The booleans are written as bytes 1 or 0 and read back as "not zero". The order domain,
     * engine, chassis, tracking flag, completed must match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.domain);
        dest.writeString(this.engine);
        dest.writeString(this.chassis);
        dest.writeByte(this.trackingDeviceEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel exactly. Changing the order on one side only would swap the two byte
     * flags or shift the strings.
     */
    protected Step1(Parcel in) {
        this.domain = in.readString();
        this.engine = in.readString();
        this.chassis = in.readString();
        this.trackingDeviceEnabled = in.readByte() != 0;
        this.completed = in.readByte() != 0;
    }

    /**
     * Must remain a public static field named CREATOR so that Android can unparcel Step1.
     */
    public static final Parcelable.Creator<Step1> CREATOR = new Parcelable.Creator<Step1>() {
        @Override
        public Step1 createFromParcel(Parcel source) {
            return new Step1(source);
        }

        @Override
        public Step1[] newArray(int size) {
            return new Step1[size];
        }
    };
}
