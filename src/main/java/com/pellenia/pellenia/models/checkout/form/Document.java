/*
 * Holds an identity document as a type and a number, parceled as two strings with the type first.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.StringUtils;

public class Document implements Parcelable {
    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    private String type;
    private String number;

    public Document() { }

    public Document(String type, String number) {
        this.type = type;
        this.number = number;
    }

    /**
     * Delegates to readFromParcel, so the read order sits in one place beside writeToParcel.
     */
    protected Document(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both fields pass through StringUtils.safeString before writing; readFromParcel reads them
     * back in the same order, type then number.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(StringUtils.safeString(type));
        dest.writeString(StringUtils.safeString(number));
    }

    private void readFromParcel(Parcel in) {
        type = in.readString();
        number = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public void setDocumentType(String type) {
        this.type = type;
    }

    public void setDocumentNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return   "Document{" +
                "type='" + type + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
