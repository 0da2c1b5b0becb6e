/*
 * Holds a user's profile as read from JSON, passes it between Android components as a Parcelable,
 * and implements UserIdentity so identity code can read it and update its contact details.
 * Identity checks go through the IdentityValidation held in identity: initIdentityValidation
 * builds it from identity_status and docNumber, isDocumentValidated and isDocumentBlocked ask it
 * about the current docNumber, and setValidIdentity and setBlockedIdentity change its status only
 * once it exists. So initIdentityValidation has to run after the profile is loaded and again after
 * docNumber changes. The Parcel constructor reads the thirteen fields in exactly the order
 * writeToParcel writes them.
 */
package com.pellenia.pellenia.myaccount.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.identityValidation.models.UserIdentity;
import com.pellenia.pellenia.network.BirthDate;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class User implements Parcelable, UserIdentity {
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
    @SerializedName("user_stats")
    private UserStats userStats;
    /**
     * The raw status from the response; the checks use identity instead, so a new value here has
     * no effect until initIdentityValidation runs, and then only when identity is still null.
     */
    @SerializedName("identity_status")
    private String identityStatus;
    /**
     * Stays null until initIdentityValidation finds a non-empty identityStatus; its presence is
     * what hasIdentityValidationEnabled reports.
     */
    private IdentityValidation identity;

    /**
     * Private, so code outside this class gets instances from Gson or from CREATOR.
     */
    private User() {
    }

    protected User(Parcel in) {
        this.email = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.docType = in.readString();
        this.docNumber = in.readString();
        // Gender goes through readValue and writeValue, which carry a null gender as well as the
        // two constants.
        this.gender = (Gender) in.readValue(Gender.class.getClassLoader());
        // birthDate uses readParcelable here, unlike SignUpUser's readValue, and must match the
        // writeParcelable call in writeToParcel.
        this.birthDate = (BirthDate) in.readParcelable(BirthDate.class.getClassLoader());
        this.telephoneCountryCode = in.readString();
        this.telephoneAreaCode = in.readString();
        this.telephoneNumber = in.readString();
        this.userStats = (UserStats) in.readValue(UserStats.class.getClassLoader());
        this.identityStatus = in.readString();
        this.identity = (IdentityValidation) in.readValue(IdentityValidation.class.getClassLoader());
    }

    @Override
    public String getEmail() {
        return email;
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
        return docType;
    }

    @Override
    public String getDocumentNumber() {
        return docNumber;
    }

    /**
     * Example: identity holding document "ab12" with status VALID and docNumber "AB12" gives true;
     * after setDocNumber("CD34") without re-running initIdentityValidation the numbers differ and
     * it gives false.
     */
    public boolean isDocumentValidated() {
        return identity != null && identity.isDocumentValidated(docNumber);
    }

    /**
     * Same matching rule as isDocumentValidated, checked against the BLOCKED status instead.
     */
    public boolean isDocumentBlocked() {
        return identity != null && identity.isDocumentBlocked(docNumber);
    }

    @Override
    public boolean isFemale() {
        return gender == Gender.FEMALE;
    }

    @Override
    public boolean isMale() {
        return gender == Gender.MALE;
    }

    public Date getBirthDate() {
        return birthDate != null ? birthDate.asDate() : null;
    }

    public String getTelephoneCountryCode() {
        return telephoneCountryCode;
    }

    @Override
    public String getTelephoneAreaCode() {
        return telephoneAreaCode;
    }

    @Override
    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    @Override
    public void updateContactInfo(UserIdentity userIdentity) {
        this.email = userIdentity.getEmail();
        this.telephoneAreaCode = userIdentity.getTelephoneAreaCode();
        this.telephoneNumber = userIdentity.getTelephoneNumber();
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

    /**
     * Same rule as SignUpUser.setGender: exactly one true flag sets that gender, otherwise gender
     * becomes null.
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

    /**
     * Does nothing when identity is null, so initIdentityValidation must have built it first; the
     * change lives in identity only, and identityStatus keeps its old value.
     */
    public void setValidIdentity() {
        if (identity != null) {
            identity.setAsValid();
        }
    }

    /**
     * The same no-op when identity is null; otherwise it overwrites a valid status with blocked.
     */
    public void setBlockedIdentity() {
        if (identity != null) {
            identity.setAsBlocked();
        }
    }

    /**
     * This builds the identity state from identity_status only when the status is non-empty. If
     * identity already exists, only its document is re-pointed to the current docNumber; a changed
     * number clears its status. After setDocNumber, call this again so the checks compare against
     * the new number.
     */
    public void initIdentityValidation() {
        if (StringUtils.isNotEmpty(identityStatus)) {
            if (identity == null) {
                identity = new IdentityValidation(identityStatus, docNumber);
            } else {
                identity.setDocument(docNumber);
            }
        }
    }

    public boolean hasIdentityValidationEnabled() {
        return this.identity != null;
    }

    /**
     * Returns the live object, so a caller's setAsValid or setDocument on it changes this user's
     * checks.
     */
    public IdentityValidation getDocumentValidation() {
        return identity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.docType);
        dest.writeString(this.docNumber);
        dest.writeValue(this.gender);
        dest.writeParcelable(this.birthDate, flags);
        dest.writeString(this.telephoneCountryCode);
        dest.writeString(this.telephoneAreaCode);
        dest.writeString(this.telephoneNumber);
        // userStats and identity go through writeValue, which writes a null marker when unset; the
        // reads use each class's loader to rebuild them.
        dest.writeValue(this.userStats);
        dest.writeString(this.identityStatus);
        dest.writeValue(this.identity);
    }

    public UserStats getUserStats() {
        return userStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Private, so callers see gender only through isFemale, isMale and setGender.
     */
    private enum Gender {
        MALE, FEMALE
    }
}
