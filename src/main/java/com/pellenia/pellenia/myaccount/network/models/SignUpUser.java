/*
 * Collects sign-up fields into one object that Gson serializes with snake_case keys and that
 * Android can pass between components as a Parcelable. Callers fill it through setters, with
 * gender chosen from two boolean flags, and read it back through getters, where gender is exposed
 * only as isFemale and isMale and the birth date as a java.util.Date. writeToParcel and the Parcel
 * constructor must list the eleven fields in the same order, or every later field would be read
 * into the wrong slot.
 */
package com.pellenia.pellenia.myaccount.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.network.BirthDate;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SignUpUser implements Parcelable {
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("doc_type")
    private String docType;
    @SerializedName("doc_number")
    private String docNumber;
    private String password;
    @SerializedName("gender")
    private Gender gender;
    @SerializedName("birth_date")
    private BirthDate birthDate;
    @SerializedName("telephone_country_code")
    private String telephoneCountryCode;
    @SerializedName("telephone_area_code")
    private String telephoneAreaCode;
    @SerializedName("telephone_number")
    private String telephoneNumber;

    /**
     * Starts with every field null; callers fill it through the setters.
     */
    public SignUpUser() {
    }

    protected SignUpUser(Parcel in) {
        this.email = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.docType = in.readString();
        this.docNumber = in.readString();
        this.password = in.readString();
        // Gender is written as its name, or as an empty string when unset; valueOf("") throws
        // IllegalArgumentException, which is caught so an unset gender reads back as null.
        try {
            this.gender = Gender.valueOf(in.readString());
        } catch (IllegalArgumentException e) {
            this.gender = null;
        }
        // birthDate goes through readValue with BirthDate's class loader, matching the writeValue
        // call in writeToParcel.
        this.birthDate = (BirthDate) in.readValue(BirthDate.class.getClassLoader());
        this.telephoneCountryCode = in.readString();
        this.telephoneAreaCode = in.readString();
        this.telephoneNumber = in.readString();
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDocType() {
        return docType;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public String getPassword() {
        return password;
    }

    public boolean isFemale() {
        return gender == Gender.FEMALE;
    }

    public boolean isMale() {
        return gender == Gender.MALE;
    }

    /**
     * Converts through BirthDate.asDate only when a birth date was set, and returns null
     * otherwise.
     */
    public Date getBirthDate() {
        return birthDate != null ? birthDate.asDate() : null;
    }

    public String getTelephoneCountryCode() {
        return telephoneCountryCode;
    }

    public String getTelephoneAreaCode() {
        return telephoneAreaCode;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Exactly one true flag picks that gender; both true or both false leave gender null. Example:
     * (true, false) gives FEMALE, (false, true) gives MALE, (true, true) gives null.
     */
    public void setGender(boolean female, boolean male) {
        if (female != male) {
            if (female) {
                gender = Gender.FEMALE;
            } else {
                gender = Gender.MALE;
            }
        } else {
            gender = null;
        }
    }

    public void setBirthDate(BirthDate birthDate) {
        this.birthDate = birthDate;
    }

    public void setTelephoneCountryCode(String telephoneCountryCode) {
        this.telephoneCountryCode = telephoneCountryCode;
    }

    public void setTelephoneAreaCode(String telephoneAreaCode) {
        this.telephoneAreaCode = telephoneAreaCode;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.docType);
        dest.writeString(this.docNumber);
        dest.writeString(this.password);
        // An unset gender is written as an empty string rather than null, which the Parcel
        // constructor turns back into null.
        dest.writeString(this.gender != null ? StringUtils.safeString(this.gender.name()) : "");
        dest.writeValue(this.birthDate);
        dest.writeString(this.telephoneCountryCode);
        dest.writeString(this.telephoneAreaCode);
        dest.writeString(this.telephoneNumber);
    }

    public static final Parcelable.Creator<SignUpUser> CREATOR = new Parcelable.Creator<SignUpUser>() {
        @Override
        public SignUpUser createFromParcel(Parcel source) {
            return new SignUpUser(source);
        }

        @Override
        public SignUpUser[] newArray(int size) {
            return new SignUpUser[size];
        }
    };

    /**
     * Gson writes these constant names, MALE or FEMALE, as the gender value.
     */
    public enum Gender {
        MALE, FEMALE
    }
}
