/*
 * Records a person's name and identity document as four strings, mapped to snake_case JSON keys
 * through Gson and carried between Android components as a Parcel. Data goes out through
 * writeToParcel and comes back through the Parcel constructor, which CREATOR calls. Both must keep
 * the order first name, last name, document type, document number.
 */
package com.pellenia.pellenia.checkout.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Declaration of the person who will use the goods ("bien de uso") of a registered-manager invoice.
 */
public class AssetDeclaration implements Parcelable {

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("document_type")
    private String documentType;
    @SerializedName("document_number")
    private String documentNumber;

    public AssetDeclaration(String firstName, String lastName, String documentType, String documentNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.documentType = documentType;
        this.documentNumber = documentNumber;
    }

    protected AssetDeclaration(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        documentType = in.readString();
        // All four fields are strings, so a mismatch in order would not fail at read time but
        // would silently put, for example, the document type into the last name.
        documentNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(documentType);
        dest.writeString(documentNumber);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public static final Creator<AssetDeclaration> CREATOR = new Creator<AssetDeclaration>() {
        @Override
        public AssetDeclaration createFromParcel(Parcel in) {
            return new AssetDeclaration(in);
        }

        @Override
        public AssetDeclaration[] newArray(int size) {
            return new AssetDeclaration[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }
}
