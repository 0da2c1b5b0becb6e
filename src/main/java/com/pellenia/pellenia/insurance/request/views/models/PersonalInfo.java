/*
 * Holds the state of a personal-details form: the values the applicant chose (names, phone, email,
 * birthday, gender, document and address picks) plus the option lists the pickers choose from.
 * Setters fill it field by field, and isAllSelected and hasSelectedBirthday report how complete it
 * is. The Parcel constructor and writeToParcel copy every field through an Android Parcel in one
 * fixed order. Gender is stored as one of two string constants through setMale and setFemale and
 * is tested case-insensitively.
 */
package com.pellenia.pellenia.insurance.request.views.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class PersonalInfo implements Parcelable {

    /**
     * Leaves every reference null, every birthday part 0 and sendMail false, which isAllSelected
     * treats as nothing chosen.
     */
    public PersonalInfo() {
    }

    /**
     * Reads fields in exactly the order that writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field must be done on both sides, or later values
     * are read from the wrong bytes.
     */
    protected PersonalInfo(Parcel in) {
        selectedFirstName = in.readString();
        selectedLastName = in.readString();
        selectedPhoneArea = in.readString();
        selectedPhoneNumber = in.readString();
        selectedEmail = in.readString();
        selectedBirthdayYear = in.readInt();
        selectedBirthdayMonth = in.readInt();
        selectedBirthdayDay = in.readInt();
        // The selected marital status, province and locality are single Item parcelables, while
        // the three option lists below are read as typed lists with Item.CREATOR.
        selectedMaritalStatus = in.readParcelable(Item.class.getClassLoader());
        selectedProvince = in.readParcelable(Item.class.getClassLoader());
        selectedZipCode = in.readString();
        selectedDocumentType = in.readString();
        selectedDocumentNumber = in.readString();
        selectedLocality = in.readParcelable(Item.class.getClassLoader());
        selectedGender = in.readString();
        maritalStatuses = in.createTypedArrayList(Item.CREATOR);
        provinces = in.createTypedArrayList(Item.CREATOR);
        localities = in.createTypedArrayList(Item.CREATOR);
        // The boolean travels as one byte. writeToParcel stores 1 for true and 0 for false, so
        // reading 1 gives 1 != 0, which is true.
        sendMail = in.readByte() != 0;
        termsAndConditionsUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(selectedFirstName);
        dest.writeString(selectedLastName);
        dest.writeString(selectedPhoneArea);
        dest.writeString(selectedPhoneNumber);
        dest.writeString(selectedEmail);
        dest.writeInt(selectedBirthdayYear);
        dest.writeInt(selectedBirthdayMonth);
        dest.writeInt(selectedBirthdayDay);
        dest.writeParcelable(selectedMaritalStatus, flags);
        dest.writeParcelable(selectedProvince, flags);
        dest.writeString(selectedZipCode);
        dest.writeString(selectedDocumentType);
        dest.writeString(selectedDocumentNumber);
        dest.writeParcelable(selectedLocality, flags);
        dest.writeString(selectedGender);
        dest.writeTypedList(maritalStatuses);
        dest.writeTypedList(provinces);
        dest.writeTypedList(localities);
        // Encodes sendMail as 1 or 0 to match the readByte() != 0 decode in the Parcel
        // constructor.
        dest.writeByte((byte) (sendMail ? 1 : 0));
        dest.writeString(termsAndConditionsUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            return new PersonalInfo(in);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };

    /**
     * True only when every personal field has been set: each string and Item is non-null and each
     * birthday part is non-zero. sendMail, the terms URL and the three option lists are not
     * checked. Empty strings count as selected, because only null is tested.
     */
    public boolean isAllSelected() {
        return selectedFirstName != null
                && selectedLastName != null
                && selectedPhoneArea != null
                && selectedPhoneNumber != null
                && selectedEmail != null
                && selectedBirthdayYear != 0 && selectedBirthdayMonth != 0 && selectedBirthdayDay != 0
                && selectedGender != null
                && selectedMaritalStatus != null
                && selectedProvince != null
                && selectedZipCode != null
                && selectedLocality != null
                && selectedDocumentType != null
                && selectedDocumentNumber != null;
    }


    /**
     * Values the applicant has picked; null means not yet chosen, as isAllSelected treats it.
     */
    private String selectedFirstName;
    private String selectedLastName;
    private String selectedPhoneArea;
    private String selectedPhoneNumber;
    private String selectedEmail;
    /**
     * Birthday parts stay 0 until setSelectedBirthday runs, and 0 in any part marks the birthday
     * as unset for both completeness checks.
     */
    private int selectedBirthdayYear;
    private int selectedBirthdayMonth;
    private int selectedBirthdayDay;
    private Item selectedMaritalStatus;
    private Item selectedProvince;
    private String selectedZipCode;
    private Item selectedLocality;
    private String selectedDocumentType;
    private String selectedDocumentNumber;
    private String selectedGender;
    /**
     * The only values that setMale and setFemale store in selectedGender.
     */
    private static final String MALE = "MALE";
    private static final String FEMALE = "FEMALE";
    private boolean sendMail;
    private String termsAndConditionsUrl;

    /**
     * Option lists for marital status, province and locality; the matching selected* Item fields
     * each hold a single value of the same type.
     */
    private List<Item> maritalStatuses;
    private List<Item> provinces;
    private List<Item> localities;


    // GETTERS SETTER

    public String getSelectedFirstName() {
        return selectedFirstName;
    }

    public String getSelectedLastName() {
        return selectedLastName;
    }

    public String getSelectedPhoneArea() {
        return selectedPhoneArea;
    }

    public String getSelectedPhoneNumber() {
        return selectedPhoneNumber;
    }

    public String getSelectedEmail() {
        return selectedEmail;
    }

    public void setSelectedFirstName(String selectedFirstName) {
        this.selectedFirstName = selectedFirstName;
    }

    public void setSelectedLastName(String selectedLastName) {
        this.selectedLastName = selectedLastName;
    }

    public void setSelectedPhoneArea(String selectedPhoneArea) {
        this.selectedPhoneArea = selectedPhoneArea;
    }

    public void setSelectedPhoneNumber(String selectedPhoneNumber) {
        this.selectedPhoneNumber = selectedPhoneNumber;
    }

    public void setSelectedEmail(String selectedEmail) {
        this.selectedEmail = selectedEmail;
    }

    public int getSelectedBirthdayYear() {
        return selectedBirthdayYear;
    }

    public int getSelectedBirthdayMonth() {
        return selectedBirthdayMonth;
    }

    public int getSelectedBirthdayDay() {
        return selectedBirthdayDay;
    }

    public String getSelectedDocumentType() {
        return selectedDocumentType;
    }

    public void setSelectedDocumentType(String selectedDocumentType) {
        this.selectedDocumentType = selectedDocumentType;
    }

    public String getSelectedDocumentNumber() {
        return selectedDocumentNumber;
    }

    public void setSelectedDocumentNumber(String selectedDocumentNumber) {
        this.selectedDocumentNumber = selectedDocumentNumber;
    }

    public Item getSelectedMaritalStatus() {
        return selectedMaritalStatus;
    }

    public void setSelectedMaritalStatus(Item selectedMaritalStatus) {
        this.selectedMaritalStatus = selectedMaritalStatus;
    }

    public Item getSelectedProvince() {
        return selectedProvince;
    }

    public void setSelectedProvince(Item selectedProvince) {
        this.selectedProvince = selectedProvince;
    }

    public String getSelectedZipCode() {
        return selectedZipCode;
    }

    public void setSelectedZipCode(String selectedZipCode) {
        this.selectedZipCode = selectedZipCode;
    }

    public Item getSelectedLocality() {
        return selectedLocality;
    }

    public void setSelectedLocality(Item selectedLocality) {
        this.selectedLocality = selectedLocality;
    }

    public String getSelectedGender() {
        return selectedGender;
    }

    /**
     * Stores the string as given, so a value other than MALE or FEMALE makes both isMale and
     * isFemale return false.
     */
    public void setSelectedGender(String selectedGender) {
        this.selectedGender = selectedGender;
    }

    /**
     * Compares case-insensitively against FEMALE, so "female" also matches. A null gender gives
     * false, because equalsIgnoreCase returns false for null. The boxed Boolean returned is never
     * null.
     */
    public Boolean isFemale(){

        return FEMALE.equalsIgnoreCase(selectedGender);

    }

    /**
     * Runs the same test as isFemale but against MALE; when gender is unset, both return false.
     */
    public Boolean isMale(){

        return MALE.equalsIgnoreCase(selectedGender);

    }

    public void setMale() {

        selectedGender = MALE;

    }

    public void setFemale() {

        selectedGender = FEMALE;

    }

    /**
     * Returns the field passed through CollectionUtils.safeList rather than the raw field. The raw
     * field is null until setMaritalStatuses is called, or when a null list was parcelled.
     */
    public List<Item> getMaritalStatuses() {
        return CollectionUtils.safeList(maritalStatuses);
    }

    public void setMaritalStatuses(List<Item> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
    }

    /**
     * Uses the same safeList wrapping as getMaritalStatuses.
     */
    public List<Item> getProvinces() {
        return CollectionUtils.safeList(provinces);
    }

    public void setProvinces(List<Item> provinces) {
        this.provinces = provinces;
    }

    public List<Item> getLocalities() {
        return CollectionUtils.safeList(localities);
    }

    public void setLocalities(List<Item> localities) {
        this.localities = localities;
    }

    /**
     * Sets all three parts together; passing 0 for any of them leaves hasSelectedBirthday false.
     * Values are stored without range checks.
     */
    public void setSelectedBirthday(int year, int monthOfYear, int dayOfMonth) {
        this.selectedBirthdayYear = year;
        this.selectedBirthdayMonth = monthOfYear;
        this.selectedBirthdayDay = dayOfMonth;
    }

    /**
     * Runs the same birthday test that isAllSelected contains: day, month and year must each be
     * non-zero, so (2000, 5, 0) gives false.
     */
    public boolean hasSelectedBirthday() {
        return selectedBirthdayDay != 0 && selectedBirthdayMonth != 0 && selectedBirthdayYear != 0;
    }

    public boolean isSendMail() {
        return sendMail;
    }

    public void setSendMail(boolean sendMail) {
        this.sendMail = sendMail;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
    }

    /**
     * Lists the selected values and sendMail; the option lists and termsAndConditionsUrl are left
     * out of the text.
     */
    @Override
    public String toString() {
        return "PersonalInfo{" +
                "selectedFirstName='" + selectedFirstName + '\'' +
                ", selectedLastName='" + selectedLastName + '\'' +
                ", selectedPhoneArea='" + selectedPhoneArea + '\'' +
                ", selectedPhoneNumber='" + selectedPhoneNumber + '\'' +
                ", selectedEmail='" + selectedEmail + '\'' +
                ", selectedBirthdayYear=" + selectedBirthdayYear +
                ", selectedBirthdayMonth=" + selectedBirthdayMonth +
                ", selectedBirthdayDay=" + selectedBirthdayDay +
                ", selectedMaritalStatus=" + selectedMaritalStatus +
                ", selectedProvince=" + selectedProvince +
                ", selectedZipCode='" + selectedZipCode + '\'' +
                ", selectedLocality=" + selectedLocality +
                ", selectedDocumentType='" + selectedDocumentType + '\'' +
                ", selectedDocumentNumber='" + selectedDocumentNumber + '\'' +
                ", selectedGender='" + selectedGender + '\'' +
                ", sendMail=" + sendMail +
                '}';
    }
}
