/*
 * Holds the buyer's personal details entered in the checkout form: names, email, phone, identity
 * document, birth date and gender. It can be carried between Android components as a Parcelable.
 * The setters trim the first name, last name and document number through StringUtils.safeTrim, and
 * store the other fields as given. The has* checks and getFullName read the fields back for form
 * checks and display. The parcel constructor and writeToParcel must read and write the same fields
 * in the same order.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.network.BirthDate;
import com.pellenia.pellenia.utils.StringUtils;

public class Owner implements Parcelable {
	private String firstName;
	private String lastName;
	private String email;
	private String phoneArea;
	private String phoneNumber;
	private String documentType;
	private String documentNumber;
	private BirthDate birthday;
	/**
	 * Starts as UNKNOWN, so hasGender is false until setGender picks exactly one of the two flags.
	 */
	private Gender gender = Gender.UNKNOWN;

	public Owner() {
	}

	public void setFirstName(String firstName) {
		this.firstName = StringUtils.safeTrim(firstName);
	}

	public void setLastName(String lastName) {
		this.lastName = StringUtils.safeTrim(lastName);
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhoneArea(String phoneArea) {
		this.phoneArea = phoneArea;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = StringUtils.safeTrim(documentNumber);
	}

	/**
	 * Takes the form's two independent checkbox states. Only one checked flag sets a gender:
	 * (true, false) gives FEMALE and (false, true) gives MALE. Both checked or both unchecked
	 * resets the gender to UNKNOWN instead of keeping an earlier choice.
	 */
	public void setGender(boolean female, boolean male) {
		if(female != male) {
			if(female) {
				this.gender = Gender.FEMALE;
			} else {
				this.gender = Gender.MALE;
			}
		} else {
			this.gender = Gender.UNKNOWN;
		}
	}

    public Gender getGenderType() {
        return gender;
    }

    public void setBirthday(BirthDate birthday) {
		this.birthday = birthday;
	}

	public boolean isFemale() {
		return this.gender == Gender.FEMALE;
	}

	public boolean isMale() {
		return this.gender == Gender.MALE;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getEmail() {
		return this.email;
	}

	public String getPhoneArea() {
		return this.phoneArea;
	}

	public String getPhoneNumber() {
		return this.phoneNumber;
	}

	public String getDocumentType() {
		return this.documentType;
	}

	public String getDocumentNumber() {
		return this.documentNumber;
	}

	public BirthDate getBirthday() {
		return this.birthday;
	}

    @Override
	public String toString() {
		return "Owner{" + "firstName='" + firstName + '\'' + ", lastName='"
				+ lastName + '\'' + ", email='" + email + '\'' + ", phoneArea='"
				+ phoneArea + '\'' + ", phoneNumber='" + phoneNumber + '\''
				+ ", documentType='" + documentType + '\'' + ", documentNumber='"
				+ documentNumber + '\'' + ", gender=" + gender + ", birthday="
				+ birthday + '}';
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field
	 * means changing both methods together.
	 */
	protected Owner(Parcel in) {
		this.firstName = in.readString();
		this.lastName = in.readString();
		this.email = in.readString();
		this.phoneArea = in.readString();
		this.phoneNumber = in.readString();
		this.documentType = in.readString();
		this.documentNumber = in.readString();
		// readValue pairs with writeValue in writeToParcel, which also carries a null birthday.
		this.birthday = (BirthDate)in.readValue(BirthDate.class.getClassLoader());
		String genderName = in.readString();

		// Enum.valueOf throws NullPointerException on a null name and IllegalArgumentException on
		// a name with no matching constant. Both fall back to UNKNOWN, so an unreadable gender
		// never fails the whole parcel.
		try {
			this.gender = Gender.valueOf(genderName);
		} catch (Exception ignore) {
			this.gender = Gender.UNKNOWN;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(StringUtils.safeString(this.firstName));
		dest.writeString(StringUtils.safeString(this.lastName));
		dest.writeString(StringUtils.safeString(this.email));
		dest.writeString(StringUtils.safeString(this.phoneArea));
		dest.writeString(StringUtils.safeString(this.phoneNumber));
		dest.writeString(StringUtils.safeString(this.documentType));
		dest.writeString(StringUtils.safeString(this.documentNumber));
		dest.writeValue(this.birthday);
		dest.writeString(StringUtils.safeString(this.gender.name()));
	}

	public boolean hasDocumentType() {
		return StringUtils.isNotEmpty(getDocumentType());
	}

	public boolean hasDocumentNumber() {
		return StringUtils.isNotEmpty(getDocumentNumber());
	}

	public boolean hasEmail() {
		return StringUtils.isNotEmpty(getEmail());
	}

	public boolean hasPhoneArea() {
		return StringUtils.isNotEmpty(getPhoneArea());
	}

	public boolean hasPhoneNumber() {
		return StringUtils.isNotEmpty(getPhoneNumber());
	}

	public boolean hasFirstName() {
		return StringUtils.isNotEmpty(getFirstName());
	}

	public boolean hasLastName() {
		return StringUtils.isNotEmpty(getLastName());
	}

	/**
	 * UNKNOWN means not chosen, which also covers the case where the user ticked both options or
	 * neither.
	 */
	public boolean hasGender() {
		return gender != Gender.UNKNOWN;
	}

    /**
     * Joins the two parts with one space, then trims. When either part comes back empty, the
     * joining space is removed, so "Ana" and "" give "Ana" rather than "Ana ".
     */
    public String getFullName() {
        return (StringUtils.safeString(getFirstName()) + " " + StringUtils.safeString(getLastName())).trim();
    }

    public enum Gender {
		UNKNOWN,
		MALE,
		FEMALE;
	}

    public static final Creator<Owner> CREATOR = new Creator<Owner>() {
        @Override
        public Owner createFromParcel(Parcel in) {
            return new Owner(in);
        }

        @Override
        public Owner[] newArray(int size) {
            return new Owner[size];
        }
    };
}
