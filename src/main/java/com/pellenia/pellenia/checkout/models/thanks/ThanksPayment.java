/*
 * Parcelable payment section of Thanks made of five display strings: a title, a payment
 * description, a final price description split into regular and bold parts, and cftTeaDescription.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

public class ThanksPayment implements Parcelable {

    private final String title;
    private final String paymentDescription;
    /**
     * The final price text is held as two separate strings, a regular part and a bold part, and
     * this class never joins them.
     */
    private final String finalPriceDescriptionRegular;
    private final String finalPriceDescriptionBold;
    private final String cftTeaDescription;

    public ThanksPayment(String title,
                         String paymentDescription,
                         String finalPriceDescriptionRegular,
                         String finalPriceDescriptionBold,
                         String cftTeaDescription) {
        this.title = title;
        this.paymentDescription = paymentDescription;
        this.finalPriceDescriptionRegular = finalPriceDescriptionRegular;
        this.finalPriceDescriptionBold = finalPriceDescriptionBold;
        this.cftTeaDescription = cftTeaDescription;
    }

    /**
     * Reads the five strings in writeToParcel's order. Because all are Strings, any mismatch goes
     * unnoticed and shows, for example, the bold price text where the regular one belongs.
     */
    private ThanksPayment(Parcel in) {
        this.title = in.readString();
        this.paymentDescription = in.readString();
        this.finalPriceDescriptionRegular = in.readString();
        this.finalPriceDescriptionBold = in.readString();
        this.cftTeaDescription = in.readString();
    }

    public String getTitle() {
        return this.title;
    }

    public String getPaymentDescription() {
        return this.paymentDescription;
    }

    public String getFinalPriceDescriptionRegular() {
        return this.finalPriceDescriptionRegular;
    }

    public String getFinalPriceDescriptionBold() {
        return this.finalPriceDescriptionBold;
    }

    public String getCftTeaDescription() {
        return this.cftTeaDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, paymentDescription, the regular and then the bold price text, and
     * cftTeaDescription. A new field must be added at the same position here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.paymentDescription);
        dest.writeString(this.finalPriceDescriptionRegular);
        dest.writeString(this.finalPriceDescriptionBold);
        dest.writeString(this.cftTeaDescription);
    }

    /**
     * Lets Thanks restore this section through readParcelable.
     */
    public static final Creator<ThanksPayment> CREATOR = new Creator<ThanksPayment>() {
        @Override
        public ThanksPayment createFromParcel(Parcel in) {
            return new ThanksPayment(in);
        }

        @Override
        public ThanksPayment[] newArray(int size) {
            return new ThanksPayment[size];
        }
    };
}
