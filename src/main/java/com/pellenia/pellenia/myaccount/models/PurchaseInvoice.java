/*
 * Immutable invoice reference that pairs an invoice number with a URL and moves between Android
 * components as a Parcelable. CREATOR rebuilds it through the Parcel constructor, which reads both
 * strings in the order writeToParcel wrote them.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseInvoice implements Parcelable {

    public static final Creator<PurchaseInvoice> CREATOR = new Creator<PurchaseInvoice>() {
        @Override
        public PurchaseInvoice createFromParcel(Parcel in) {
            return new PurchaseInvoice(in);
        }

        @Override
        public PurchaseInvoice[] newArray(int size) {
            return new PurchaseInvoice[size];
        }
    };
    private final String invoiceNumber;
    private final String url;

    public PurchaseInvoice(String invoiceNumber, String url) {
        this.invoiceNumber = invoiceNumber;
        this.url = url;
    }

    /**
     * Must read invoiceNumber before url to mirror writeToParcel; either comes back null if null
     * was written.
     */
    protected PurchaseInvoice(Parcel in) {
        invoiceNumber = in.readString();
        url = in.readString();
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invoiceNumber);
        dest.writeString(url);
    }
}
