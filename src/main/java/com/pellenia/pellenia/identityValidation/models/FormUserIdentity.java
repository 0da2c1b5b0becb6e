/*
 * Holds identity data entered in a form and carries it between Android components as a Parcelable.
 * Names, document and sex are fixed at construction, while the three contact fields start null and
 * are filled only when updateContactInfo copies them from another identity. Sex is kept as a
 * nullable Boolean so that "not given" survives a parcel round trip as a state separate from male
 * and female.
 */
package com.pellenia.pellenia.identityValidation.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FormUserIdentity implements UserIdentity {

    private String firstName;
    private String lastName;
    private String documentType;
    private String documentNumber;
    /**
     * Three states: true for female, false for male, null when neither was chosen.
     */
    private Boolean female;

    private String email;
    private String phoneArea;
    private String phoneNumber;


    public FormUserIdentity(String firstName, String lastName, String documentType, String documentNumber, boolean isFemale, boolean isMale) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.documentType = documentType;
        this.documentNumber = documentNumber;
        // isFemale is checked first, so passing both flags true stores female. Passing both false
        // stores null, and then isFemale and isMale both return false.
        if (isFemale) {
            this.female = true;
        }
        else if(isMale) {
            this.female = false;
        }
        else {
            this.female = null;
        }
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getDocumentType() {
        return documentType;
    }

    @Override
    public String getDocumentNumber() {
        return documentNumber;
    }

    @Override
    public boolean isFemale() {
        // The null check stops an unset sex from being unboxed, which would throw
        // NullPointerException.
        return female != null && female;
    }

    @Override
    public boolean isMale() {
        return female != null && !female;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getTelephoneAreaCode() {
        return phoneArea;
    }

    @Override
    public String getTelephoneNumber() {
        return phoneNumber;
    }

    @Override
    public void updateContactInfo(UserIdentity userIdentity) {
        // Only the three contact fields are replaced; names, document and sex keep their
        // constructed values. A null argument throws NullPointerException on the first getter.
        email = userIdentity.getEmail();
        phoneArea = userIdentity.getTelephoneAreaCode();
        phoneNumber = userIdentity.getTelephoneNumber();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read back in exactly
     * the same order, so a new field goes at the same position in both. writeValue is used for the
     * Boolean because it records null, which a primitive boolean write could not.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.documentType);
        dest.writeString(this.documentNumber);
        dest.writeValue(this.female);
        dest.writeString(this.email);
        dest.writeString(this.phoneArea);
        dest.writeString(this.phoneNumber);
    }

    private FormUserIdentity(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.documentType = in.readString();
        this.documentNumber = in.readString();
        this.female = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.email = in.readString();
        this.phoneArea = in.readString();
        this.phoneNumber = in.readString();
    }

    public static final Parcelable.Creator<FormUserIdentity> CREATOR = new Parcelable.Creator<FormUserIdentity>() {
        @Override
        public FormUserIdentity createFromParcel(Parcel source) {
            return new FormUserIdentity(source);
        }

        @Override
        public FormUserIdentity[] newArray(int size) {
            return new FormUserIdentity[size];
        }
    };
}
