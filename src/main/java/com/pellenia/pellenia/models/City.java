/*
 * Holds one city from the autocomplete and passes it between Android components as a Parcelable.
 * The fields are written and read in the same fixed order: id, label, name, latitude, longitude.
 * The coordinates go through writeValue and readValue so that a null Double survives the trip.
 * After construction a City is only read through its getters.
 */
package com.pellenia.pellenia.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city or locality as the cities autocomplete returns it: id, display label, name and position.
 * A city known only by its id (a fiscal address) has the other fields null.
 */
public class City implements Parcelable {

    private String id;
    private String label;
    private String name;
    /**
     * Boxed Doubles, so a missing position is null and not 0.0, which is a real coordinate.
     */
    private Double latitude;
    private Double longitude;

    public City(String id) {
        this.id = id;
    }

    public City(String id, String label, String name, Double latitude, Double longitude) {
        this.id = id;
        this.label = label;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected City(Parcel in) {
        id = in.readString();
        label = in.readString();
        name = in.readString();
        // Must mirror writeValue, which also writes a type tag. Reading with readDouble here would
        // shift every later read in the parcel.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
        dest.writeString(name);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
