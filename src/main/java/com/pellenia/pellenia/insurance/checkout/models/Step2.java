/*
 * Mutable holder for the personal-data step of checkout. The constructor takes the option lists
 * for nationalities and activities and pre-fills name, email, phone and document. setCompleted
 * then overwrites every personal field and marks the step done. Derived getters build a full name,
 * a formatted address and null-safe option ids for SummaryStep2 and other callers. writeToParcel
 * and the Parcel constructor share one fixed field order, with the two option lists written last.
 */
package com.pellenia.pellenia.insurance.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class Step2 implements SummaryStep2 {

    private boolean completed;
    /**
     * Selectable options for the nationality and activity pickers. setCompleted leaves them
     * unchanged, and they are parcelled as typed lists after all other fields.
     */
    private List<Item> nationalities;
    private List<Item> activities;

    private String documentNumber;
    private Item nationality;
    private Item activity;
    private String email;
    private String birthplace;
    private String phoneArea;
    private String phoneNumber;
    private String name;
    private String lastName;
    private String addressStreet;
    private String addressNumber;
    private String addressFloor;
    private String addressApartment;

    /**
     * The constructor takes activities before nationalities, the reverse of the field order, so
     * callers must not swap them. lastName, birthplace, nationality, activity and the address
     * parts stay null until setCompleted.
     */
    public Step2(List<Item> activities, List<Item> nationalities, String name, String email, String phoneArea,
                 String phoneNumber, String documentNumber) {
        this.activities = activities;
        this.nationalities = nationalities;
        this.name = name;
        this.email = email;
        this.phoneArea = phoneArea;
        this.phoneNumber = phoneNumber;
        this.documentNumber = documentNumber;
    }

    /**
     * Replaces all thirteen personal fields and sets completed, overwriting the constructor's
     * pre-filled name, email, phone and document even when the new value is null.
     */
    public void setCompleted(String documentNumber, Item nationality, Item activity, String email,
                             String birthplace, String phoneArea, String phoneNumber, String name,
                             String lastName, String addressStreet, String addressNumber, String addressFloor, String addressApartment) {
        this.completed = true;
        this.documentNumber = documentNumber;
        this.nationality = nationality;
        this.activity = activity;
        this.email = email;
        this.birthplace = birthplace;
        this.phoneArea = phoneArea;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.lastName = lastName;
        this.addressStreet = addressStreet;
        this.addressNumber = addressNumber;
        this.addressFloor = addressFloor;
        this.addressApartment = addressApartment;
    }

    @Override
    public String getFullName() {
        // With a name, the result is name, a space, then lastName, so X and Y give "X Y". A null
        // lastName produces "X null". Without a name, the result is lastName alone, which may
        // itself be null.
        return this.name != null ? this.name + " " + this.lastName : this.lastName;
    }

    @Override
    public String getDocumentNumber() {
        return documentNumber;
    }

    @Override
    public Item getNationality() {
        return nationality;
    }

    /**
     * Returns null instead of throwing when no nationality is chosen; getActivityId below follows
     * the same pattern.
     */
    public String getNationalityId() {
        String id=null;
        if(this.nationality != null)
            id = this.nationality.getId();

        return id;
    }

    @Override
    public Item getActivity() {
        return activity;
    }

    public String getActivityId() {
        String activityId=null;
        if(this.activity != null)
            activityId = this.activity.getId();

        return activityId;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getBirthplace() {
        return birthplace;
    }

    /**
     * Joins the street, a space and the number on the first line. A newline is added only if a
     * floor or an apartment exists. The second line has "Piso: " and the floor, then ", " between
     * the two, then "Depto: " and the apartment. The final trim strips a leading space or newline.
     * For example, street "Av 1", number "230", floor "3", apartment "B" gives "Av 1 230\nPiso: 3,
     * Depto: B". Only floor "3" gives "\nPiso: 3", trimmed to "Piso: 3". All parts empty gives "".
     */
    @Override
    public String getFullAddress() {
        StringBuilder fullAddress = new StringBuilder();
        if(StringUtils.isNotEmpty(addressStreet)) {
            fullAddress.append(addressStreet);
        }
        if(StringUtils.isNotEmpty(addressNumber)) {
            fullAddress.append(" ").append(addressNumber);
        }
        if(StringUtils.isNotEmpty(addressFloor) || StringUtils.isNotEmpty(addressApartment)) {
            fullAddress.append("\n");
        }
        if(StringUtils.isNotEmpty(addressFloor)) {
            fullAddress.append("Piso: ").append(addressFloor);
        }
        if(StringUtils.isNotEmpty(addressApartment)) {
            // The comma separator goes in only when both a floor and an apartment are present, so
            // a lone apartment reads "Depto: B".
            if(StringUtils.isNotEmpty(addressFloor)) {
                fullAddress.append(", ");
            }
            fullAddress.append("Depto: ").append(addressApartment);
        }
        return fullAddress.toString().trim();
    }

    @Override
    public String getPhoneArea() {
        return phoneArea;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public String getAddressFloor() {
        return addressFloor;
    }

    public String getAddressApartment() {
        return addressApartment;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    /**
     * The lists are returned through CollectionUtils.safeList rather than as the raw fields.
     */
    public List<Item> getNationalities() {
        return CollectionUtils.safeList(nationalities);
    }

    public List<Item> getActivities() {
        return CollectionUtils.safeList(activities);
    }

    /**
     * Leaves out the completed flag and both option lists.
     */
    @Override
    public String toString() {
        return "Step2{" +
                "documentNumber='" + documentNumber + '\'' +
                ", nationality='" + nationality + '\'' +
                ", activity='" + activity + '\'' +
                ", email='" + email + '\'' +
                ", birthplace='" + birthplace + '\'' +
                ", phoneArea='" + phoneArea + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", name='" + name + '\'' +
                ", lastName='" + lastName + '\'' +
                ", addressStreet='" + addressStreet + '\'' +
                ", addressNumber='" + addressNumber + '\'' +
                ", addressFloor='" + addressFloor + '\'' +
                ", addressApartment='" + addressApartment + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: document, nationality, activity, the ten strings, completed, then nationalities
     * and activities. writeParcelable and writeTypedList both record nulls, so unset fields
     * survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.documentNumber);
        dest.writeParcelable(this.nationality, flags);
        dest.writeParcelable(this.activity, flags);
        dest.writeString(this.email);
        dest.writeString(this.birthplace);
        dest.writeString(this.phoneArea);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.name);
        dest.writeString(this.lastName);
        dest.writeString(this.addressStreet);
        dest.writeString(this.addressNumber);
        dest.writeString(this.addressFloor);
        dest.writeString(this.addressApartment);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.nationalities);
        dest.writeTypedList(this.activities);
    }

    /**
     * Reads in the same order as writeToParcel. createTypedArrayList rebuilds each Item through
     * Item.CREATOR and returns null where a null list was written.
     */
    protected Step2(Parcel in) {
        this.documentNumber = in.readString();
        this.nationality = in.readParcelable(Item.class.getClassLoader());
        this.activity = in.readParcelable(Item.class.getClassLoader());
        this.email = in.readString();
        this.birthplace = in.readString();
        this.phoneArea = in.readString();
        this.phoneNumber = in.readString();
        this.name = in.readString();
        this.lastName = in.readString();
        this.addressStreet = in.readString();
        this.addressNumber = in.readString();
        this.addressFloor = in.readString();
        this.addressApartment = in.readString();
        this.completed = in.readByte() != 0;
        this.nationalities = in.createTypedArrayList(Item.CREATOR);
        this.activities = in.createTypedArrayList(Item.CREATOR);
    }

    /**
     * Must remain a public static field named CREATOR so that Android can unparcel Step2.
     */
    public static final Parcelable.Creator<Step2> CREATOR = new Parcelable.Creator<Step2>() {
        @Override
        public Step2 createFromParcel(Parcel source) {
            return new Step2(source);
        }

        @Override
        public Step2[] newArray(int size) {
            return new Step2[size];
        }
    };
}
