/*
 * Models a checkout address that Gson fills using the SerializedName keys and that is passed
 * between Android components as a Parcelable. Most string setters trim their input. fill copies
 * another address's data into this one, keeping this instance's id and editable flag. isValid
 * requires a street, a number and a postal code. equals treats two addresses with the same id as
 * equal, and otherwise compares only street and number.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Address implements Parcelable {

    private City city;
    private String location;
    private String street;

    @SerializedName("street_number")
    private String number;

    @SerializedName("department")
    private String apartment;
    private String floor;
    /**
     * Random per instance; it decides equality before any field is compared.
     */
    private UUID id;

    @SerializedName("postal_code")
    private String postalCode;

    @SerializedName("phone_number")
    private Phone phone;

    @SerializedName("between_street1")
    private String betweenStreet1;

    @SerializedName("between_street2")
    private String betweenStreet2;

    private boolean editable;

    /**
     * Starts with a fresh id and an empty Phone, so the phone getters have an object to read from,
     * and with editing off.
     */
    public Address() {
        super();
        this.id = UUID.randomUUID();
        this.phone = new Phone();
        this.editable = false;
    }

    protected Address(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are passed through safeString, and the write order must match readFromParcel field
     * for field, or later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(String.valueOf(id));
        dest.writeString(StringUtils.safeString(location));
        dest.writeString(StringUtils.safeString(street));
        dest.writeString(StringUtils.safeString(number));
        dest.writeString(StringUtils.safeString(floor));
        dest.writeString(StringUtils.safeString(apartment));
        dest.writeString(StringUtils.safeString(betweenStreet1));
        dest.writeString(StringUtils.safeString(betweenStreet2));
        dest.writeString(StringUtils.safeString(postalCode));
        dest.writeParcelable(phone, 0);
        dest.writeParcelable(city, 0);
        // Stores the flag as a byte, 1 or 0, and readFromParcel treats any non-zero byte as true.
        dest.writeByte((byte) (editable ? 1 : 0));
    }

    private void readFromParcel(Parcel in) {
        // Reads in the same order that writeToParcel wrote, starting with the id text parsed back
        // into a UUID.
        id = UUID.fromString(in.readString());
        location = in.readString();
        street = in.readString();
        number = in.readString();
        floor = in.readString();
        apartment = in.readString();
        betweenStreet1 = in.readString();
        betweenStreet2 = in.readString();
        postalCode = in.readString();
        phone = in.readParcelable(Phone.class.getClassLoader());
        city = in.readParcelable(City.class.getClassLoader());
        editable = in.readByte() != 0;
    }

    public City getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public String getApartment() {
        return apartment;
    }

    public String getFloor() {
        return floor;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Collects only the non-empty cross streets, first then second, so the list has 0, 1 or 2
     * entries. AddressUtils uses the list size to choose its wording.
     */
    public List<String> getBetween() {
        List<String> between = new ArrayList<>();
        if(StringUtils.isNotEmpty(betweenStreet1)) {
            between.add(betweenStreet1);
        }

        if(StringUtils.isNotEmpty(betweenStreet2)) {
            between.add(betweenStreet2);
        }

        return between;
    }

    public void setCity(City city) {
        this.city = city;
    }

    /**
     * Unlike the other string setters, location is stored without trimming.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public void setStreet(String street) {
        this.street = StringUtils.safeTrim(street);
    }

    public void setNumber(String number) {
        this.number = StringUtils.safeTrim(number);
    }

    public void setFloor(String floor) {
        this.floor = StringUtils.safeTrim(floor);
    }

    public void setApartment(String apartment) {
        this.apartment = StringUtils.safeTrim(apartment);
    }

    /**
     * Stores into postalCode, the field that Gson maps to "postal_code".
     */
    public void setZipCode(String postalCode) {
        this.postalCode = StringUtils.safeTrim(postalCode);
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    /**
     * Creates a Phone when none exists, for example after setPhone(null), so the area can always
     * be set.
     */
    public void setPhoneArea(String phoneArea) {
        if(this.phone == null) {
            this.phone = new Phone();
        }

        this.phone.setArea(phoneArea);
    }

    public void setPhoneNumber(String phoneNumber) {
        if(this.phone == null) {
            this.phone = new Phone();
        }

        this.phone.setNumber(phoneNumber);
    }

    public void setBetweenStreet1(String betweenStreet1) {
        this.betweenStreet1 = StringUtils.safeTrim(betweenStreet1);
    }

    public void setBetweenStreet2(String betweenStreet2) {
        this.betweenStreet2 = StringUtils.safeTrim(betweenStreet2);
    }

    public String getBetweenStreet1() {
        return betweenStreet1;
    }

    public String getBetweenStreet2() {
        return betweenStreet2;
    }

    public String getPhoneArea() {
        if(phone != null) {
            return phone.getArea();
        }
        return null;
    }

    public String getPhoneNumber() {
        if(phone != null) {
            return phone.getNumber();
        }
        return null;
    }

    @Override
    public String toString() {
        return "Address" + "{" +
                "city=" + city +
                ", location='" + location + '\'' +
                ", street='" + street + '\'' +
                ", number='" + number + '\'' +
                ", floor='" + floor + '\'' +
                ", apartment='" + apartment + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", phone=" + phone +
                ", betweenStreet1='" + betweenStreet1 + '\'' +
                ", betweenStreet2='" + betweenStreet2 + '\'' +
                '}';
    }

    /**
     * Copies location data and phone values from the other address. Phone values go into this
     * address's own Phone object instead of sharing the other's. id and editable are not copied.
     */
    public void fill(Address address) {
        setCity(address.getCity());
        setLocation(address.getLocation());
        setStreet(address.getStreet());
        setNumber(address.getNumber());
        setFloor(address.getFloor());
        setApartment(address.getApartment());
        setBetweenStreet1(address.getBetweenStreet1());
        setBetweenStreet2(address.getBetweenStreet2());
        setZipCode(address.getPostalCode());

        setPhoneArea(address.getPhoneArea());
        setPhoneNumber(address.getPhoneNumber());
    }

    public boolean isValid() {
        // All three must be non-empty; city, location, floor and phone are not checked.
        boolean isAddressCompleted = StringUtils.isNotEmpty(this.street) && StringUtils.isNotEmpty(this.number) && StringUtils.isNotEmpty(this.postalCode);
        return isAddressCompleted;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public UUID getID() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Address address = (Address) o;

        // A matching id makes the two equal whatever their content. Otherwise street and number
        // decide, with null and empty counted as equal. For example, two addresses with different
        // ids, both at street "Main" number "12" but on different floors, are equal.
        if (getID().equals(address.getID())) return true;
        if (!StringUtils.bothEmptyOrEqual(this.street, address.street)) return false;
        if(!StringUtils.bothEmptyOrEqual(this.number, address.number)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only street and number, and an empty value counts as 0. For example, street "A"
        // with an empty number gives 65 + 0 = 65, then 31 * 65 + 0 = 2015.
        int result = 0;
        result = (StringUtils.isNotEmpty(this.street) ? this.street.hashCode() : 0) + result;
        result = 31 * result + (StringUtils.isNotEmpty(this.number) ? this.number.hashCode() : 0);
        return result;
    }
}
