/*
 * Holds one store's record, filled by Gson from JSON (the @SerializedName fields map snake_case
 * keys) and passed between Android components as a Parcelable. Coordinates are nullable, and
 * hasValidLocation gates getPosition, while getClosestToLocation skips stores lacking either
 * coordinate. The address and cross-street helpers build display text from optional parts and
 * return null when a required part is missing. equals and hashCode compare all eleven fields, so
 * two stores with the same id but different details are unequal and hash differently.
 */
package com.pellenia.pellenia.stores;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Store implements Parcelable {

    private String id;
    private String name;
    @SerializedName("street_name")
    private String streetName;
    @SerializedName("street_number")
    private String streetNumber;
    @SerializedName("street_between1")
    private String streetBetween1;
    @SerializedName("street_between2")
    private String streetBetween2;
    @SerializedName("open_time")
    private String openTime;
    /**
     * Boxed Double so a coordinate absent from the JSON stays null instead of becoming 0.0, which
     * would be a real point on the map.
     */
    private Double latitude;
    private Double longitude;
    private City city;
    @SerializedName("parking_description")
    private String parkingDescription;

    /**
     * Only id is set; every other field stays null, so getAddress and getStreetsBetween return
     * null and hasValidLocation is false.
     */
    public Store(String id) {
        this.id = id;
    }

    public Store(String id, String name, String streetName, String streetNumber, String streetBetween1,
          String streetBetween2, String openTime, Double latitude, Double longitude, City city,
          String parkingDescription) {
        this.id = id;
        this.name = name;
        this.streetName = streetName;
        this.streetNumber = streetNumber;
        this.streetBetween1 = streetBetween1;
        this.streetBetween2 = streetBetween2;
        this.openTime = openTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.parkingDescription = parkingDescription;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
     * side only would shift values into the wrong fields.
     */
    protected Store(Parcel in) {
        id = in.readString();
        name = in.readString();
        streetName = in.readString();
        streetNumber = in.readString();
        streetBetween1 = in.readString();
        streetBetween2 = in.readString();
        openTime = in.readString();
        // readValue and writeValue are used for the coordinates because, unlike readDouble and
        // writeDouble, they carry null through the parcel.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        // The City's class loader is passed so the parcel can locate City's CREATOR when
        // rebuilding it.
        city = in.readParcelable(City.class.getClassLoader());
        parkingDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(streetName);
        dest.writeString(streetNumber);
        dest.writeString(streetBetween1);
        dest.writeString(streetBetween2);
        dest.writeString(openTime);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeParcelable(city, flags);
        dest.writeString(parkingDescription);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    public String getId() {
        return id;
    }

    /**
     * Passed through StringUtils.safeString, unlike the other getters; toString, equals and
     * hashCode still use the raw field.
     */
    public String getName() {
        return StringUtils.safeString(name);
    }

    public String getOpenTime() {
        return openTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public boolean hasValidLocation() {
        // Both coordinates are required; a store with only one of them counts as having no
        // location.
        return getLatitude() != null && getLongitude() != null;
    }

    public String getParkingDescription() {
        return parkingDescription;
    }

    /**
     * Built only when streetName is non-empty; a number or city alone yields null. For example
     * "Main", "12" and city "Springfield" give "Main 12, Springfield", and without a number "Main,
     * Springfield".
     */
    public String getAddress() {
        String address = null;
        if(StringUtils.isNotEmpty(streetName)) {
            StringBuilder addressBuilder = new StringBuilder();
            addressBuilder.append(streetName);
            if(StringUtils.isNotEmpty(streetNumber)) {
                addressBuilder.append(" ");
                addressBuilder.append(streetNumber);
            }
            if(city != null && StringUtils.isNotEmpty(city.getName())) {
                addressBuilder.append(", ");
                addressBuilder.append(city.getName());
            }
            address = addressBuilder.toString();
        }
        return address;
    }

    public String getStreetsBetween(Context context) {
        String streetsBetween = null;
        // Both cross streets are required; if either is empty the result is null. The parts are
        // joined with no added spaces, so any spacing must already be inside the between and and
        // resources.
        if (!StringUtils.isEmpty(streetBetween1) && !StringUtils.isEmpty(streetBetween2)){
            streetsBetween = context.getString(R.string.between) + streetBetween1
                    + context.getString(R.string.and) + streetBetween2;
        }
        return streetsBetween;
    }

    public Location getLocation() {
        // The provider name is left empty because the object only carries coordinates. Both
        // Doubles are unboxed here, so call this only when hasValidLocation() is true, as
        // StoresAdapter does.
        Location location = new Location("");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    public LatLng getPosition(){
        // Returns null instead of a LatLng when either coordinate is missing, so callers must
        // check the result.
        if (hasValidLocation()) {
            return new LatLng(latitude, longitude);
        }
        else {
            return null;
        }
    }

    public String getCityId() {
        // Null when the store has no city.
        return city != null ? city.getId() : null;
    }

    @Override
    public String toString() {
        return "Store{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", streetName='" + streetName + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", streetBetween1='" + streetBetween1 + '\'' +
                ", streetBetween2='" + streetBetween2 + '\'' +
                ", openTime='" + openTime + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", city=" + city +
                ", parkingDescription=" + parkingDescription +
                '}';
    }

    @Override
    public int hashCode() {
        int result;
        // Combines the same fields, in the same order, that equals compares, with each null field
        // contributing 0; any field added to one method has to be added to the other.
        result = (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (streetName != null ? streetName.hashCode() : 0);
        result = 31 * result + (streetNumber != null ? streetNumber.hashCode() : 0);
        result = 31 * result + (streetBetween1 != null ? streetBetween1.hashCode() : 0);
        result = 31 * result + (streetBetween2 != null ? streetBetween2.hashCode() : 0);
        result = 31 * result + (openTime != null ? openTime.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (parkingDescription != null ? parkingDescription.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to a plain Store.
        if (o == null || getClass() != o.getClass()) return false;

        Store store = (Store) o;

        // Each field must be equal, with null matching only null.
        if (id != null ? !id.equals(store.id) : store.id != null) return false;
        if (name != null ? !name.equals(store.name) : store.name != null) return false;
        if (streetName != null ? !streetName.equals(store.streetName) : store.streetName != null)
            return false;
        if (streetNumber != null ? !streetNumber.equals(store.streetNumber) : store.streetNumber != null)
            return false;
        if (streetBetween1 != null ? !streetBetween1.equals(store.streetBetween1) : store.streetBetween1 != null)
            return false;
        if (streetBetween2 != null ? !streetBetween2.equals(store.streetBetween2) : store.streetBetween2 != null)
            return false;
        if (openTime != null ? !openTime.equals(store.openTime) : store.openTime != null)
            return false;
        if (latitude != null ? !latitude.equals(store.latitude) : store.latitude != null)
            return false;
        if (longitude != null ? !longitude.equals(store.longitude) : store.longitude != null)
            return false;
        if (city != null ? !city.equals(store.city) : store.city != null) return false;
        return parkingDescription != null ? parkingDescription.equals(store.parkingDescription) : store.parkingDescription == null;

    }

    /**
     * Linear scan over the list, which must not be null. It returns null for an empty list or when
     * no store has both coordinates.
     */
    public static Store getClosestToLocation(List<Store> stores, double latitude, double longitude) {
        float closestDistance = Float.MAX_VALUE;
        Store closestStore = null;
        for (Store store : stores) {
            Double storeLatitude = store.latitude;
            Double storeLongitude = store.longitude;
            float[] results = new float[1];
            // Stores without coordinates are skipped
            if (storeLatitude != null && storeLongitude != null) {
                // Location.distanceBetween writes the distance in meters into results[0].
                Location.distanceBetween(storeLatitude, storeLongitude, latitude, longitude, results);
                float distance = results[0];
                // Strict comparison, so on a tie the store that comes first in the list is kept.
                if (closestDistance > distance) {
                    closestDistance = distance;
                    closestStore = store;
                }
            }
        }
        return closestStore;
    }
}
