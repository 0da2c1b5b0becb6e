/*
 * Records one identity document and whether it is valid or blocked, and answers both checks
 * against a given document number. Each check needs the stored document to match the queried
 * number ignoring case and the status to equal the matching constant, so a null document or a null
 * status answers false to both. setDocument clears the status when the number changes. The Parcel
 * constructor and writeToParcel must keep the same document-then-status order.
 */
package com.pellenia.pellenia.myaccount.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentityValidation implements Parcelable {
    private static final String STATUS_VALID = "VALID";
    private static final String STATUS_BLOCKED = "BLOCKED";

    private String document;
    private String status;

    public IdentityValidation(String status, String document) {
        this.status = status;
        this.document = document;
    }

    /**
     * Reads in the order writeToParcel writes, document before status, which is the reverse of the
     * public constructor's argument order.
     */
    private IdentityValidation(Parcel in) {
        this.document = in.readString();
        this.status = in.readString();
    }

    /**
     * Example: document "ab1" with status "valid" and a query of "AB1" gives true, since both
     * comparisons ignore case; a query of null gives false.
     */
    public boolean isDocumentValidated(String documentNumber) {
        return (this.document != null && this.document.equalsIgnoreCase(documentNumber)
                && STATUS_VALID.equalsIgnoreCase(this.status));
    }

    /**
     * Same matching rule as isDocumentValidated, but against the BLOCKED status; a status set by
     * setAsValid makes this false.
     */
    public boolean isDocumentBlocked(String documentNumber) {
        return (this.document != null && this.document.equalsIgnoreCase(documentNumber)
                && STATUS_BLOCKED.equalsIgnoreCase(this.status));
    }

    /**
     * This moves the check to another document. A changed number clears status, so it reads as
     * neither valid nor blocked until recorded again.
     */
    public void setDocument(String document) {
        if (this.document == null || !this.document.equalsIgnoreCase(document)) {
            this.status = null;
        }
        this.document = document;
    }

    public void setAsValid() {
        status = STATUS_VALID;
    }

    public void setAsBlocked() {
        status = STATUS_BLOCKED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.document);
        dest.writeString(this.status);
    }

    public static final Parcelable.Creator<IdentityValidation> CREATOR = new Parcelable.Creator<IdentityValidation>() {
        @Override
        public IdentityValidation createFromParcel(Parcel in) {
            return new IdentityValidation(in);
        }

        @Override
        public IdentityValidation[] newArray(int size) {
            return new IdentityValidation[size];
        }
    };
}
