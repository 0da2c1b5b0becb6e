/*
 * Holds a person's first and last name, identity document, gender and a validation error message,
 * and is passed between components as a Parcelable. Each instance gets a random UUID when it is
 * created, and updateFields copies another person's data while keeping that id. Gender is a plain
 * string: setMale and setFemale store fixed values, and isMale and isFemale compare against them
 * ignoring case. The document is created on demand by its setters.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.StringUtils;

import java.util.UUID;

public class AuthorizedPerson implements Parcelable {
    /**
     * Values that setMale and setFemale store and that isMale and isFemale compare against.
     */
    private final String MALE = "MALE";
    private final String FEMALE = "FEMALE";

    /**
     * The initializer runs in every constructor; in the Parcel constructor readFromParcel then
     * replaces it with the parceled id.
     */
    private UUID id = UUID.randomUUID();

    private String firstName;
    private String lastName;
    private Document document;
    private String gender;

    private String error;

    public AuthorizedPerson() {
        super();
    }

    protected AuthorizedPerson(Parcel in) {
        readFromParcel(in);
    }

    public AuthorizedPerson(String firstName, String lastName, Document document, String gender) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.document = document;
        this.gender = gender;
    }

    /**
     * Wraps the type and number in a new Document, then delegates to the main constructor.
     */
    public AuthorizedPerson(String name, String lastName, String documentType, String documentNumber, String gender) {
        this(name, lastName, new Document(documentType, documentNumber), gender);
    }

    public static final Creator<AuthorizedPerson> CREATOR = new Creator<AuthorizedPerson>() {
        @Override
        public AuthorizedPerson createFromParcel(Parcel in) {
            return new AuthorizedPerson(in);
        }

        @Override
        public AuthorizedPerson[] newArray(int size) {
            return new AuthorizedPerson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, names, document, error, gender; readFromParcel must read in exactly this
        // order, with error before gender.
        dest.writeString(String.valueOf(id));
        dest.writeString(StringUtils.safeString(firstName));
        dest.writeString(StringUtils.safeString(lastName));
        dest.writeParcelable(document, 0);
        dest.writeString(StringUtils.safeString(error));
        dest.writeString(StringUtils.safeString(gender));
    }

    private void readFromParcel(Parcel in) {
        id = UUID.fromString(in.readString());
        firstName = in.readString();
        lastName = in.readString();
        document = in.readParcelable(Document.class.getClassLoader());
        error = in.readString();
        gender = in.readString();
    }

    public String getGender() {
        return gender;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Document getDocument() {
        return document;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Creates the Document on first use, so type and number can be set in either order.
     */
    public void setDocumentType(String type) {
        if(document == null) {
            document = new Document();
        }

        document.setDocumentType(type);
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDocumentNumber(String number) {
        if(document == null) {
            document = new Document();
        }

        document.setDocumentNumber(number);
    }

    public UUID getID() {
        return id;
    }

    public void updateFields(AuthorizedPerson other) {
        this.setFirstName(other.getFirstName());
        this.setLastName(other.getLastName());
        // When the other person has no document, this one's document stays as it is, while names,
        // gender and error are overwritten even with null.
        if(other.getDocument() != null) {
            this.setDocumentType(other.getDocument().getType());
            this.setDocumentNumber(other.getDocument().getNumber());
        }
        this.setGender(other.getGender());
        this.setError(other.getError());
    }

    public String getDocumentType() {
        if(getDocument() != null) {
            return getDocument().getType();
        }

        return null;
    }

    public String getDocumentNumber() {
        if(getDocument() != null) {
            return getDocument().getNumber();
        }

        return null;
    }

    @Override
    public String toString() {
        return "AuthorizedPerson" + "{" +
                "id=" + id +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", document='" + document + '\'' +
                ", gender='" + gender + '\'' +
                ", error=" + error +
                '}';
    }

    /**
     * Returns a boxed Boolean that is never null, because equalsIgnoreCase returns false for a
     * null gender.
     */
    public Boolean isFemale() {
        return FEMALE.equalsIgnoreCase(gender);
    }

    public Boolean isMale() {
        return MALE.equalsIgnoreCase(gender);
    }

    public void setMale() {
        this.gender = MALE;
    }

    public void setFemale() {
        this.gender = FEMALE;
    }

    public void clearError() {
        this.error = null;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    /**
     * An empty message counts as no error, the same as null after clearError.
     */
    public boolean hasError() {
        return StringUtils.isNotEmpty(error);
    }
}
