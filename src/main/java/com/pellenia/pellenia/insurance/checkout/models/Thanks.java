/*
 * Immutable, parcelable holder of a finished operation's confirmation data. It stores the
 * reference number, insurance texts, amount, company branding and texts, and a gamification
 * object. It reads the vehicle, personal and contact descriptions from a nested QuotationSummary
 * instead of storing them. writeToParcel and the protected constructor must handle the fields in
 * the same order so an instance survives being passed between Android components.
 */
package com.pellenia.pellenia.insurance.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.gamification.network.models.cart.Gamification;
import com.pellenia.pellenia.insurance.results.models.QuotationSummary;

import java.math.BigDecimal;

// Obtiene información de operación (código de referencia, descripción del seguro, etc)
public class Thanks implements Parcelable {

    /**
     * Every field is final and assigned once, by one of the two constructors, so an instance never
     * changes after creation; any of them may be null.
     */
    private final String referenceNumber;
    private final String insuranceDescription;
    private final String insuranceQuantity;
    private final String insuranceMonthlyPrice;
    /**
     * Source of the three derived descriptions; may be null, in which case those getters return
     * null.
     */
    private final QuotationSummary quotationSummary;
    private final String insurancePdfUrl;
    private final BigDecimal amount;
    private final String logoUrl;
    private final String companyName;
    private final String title;
    private final String subtitle;
    private final Gamification gamification;

    /**
     * Stores each argument as given, with no null checks or validation.
     */
    public Thanks(String referenceNumber, String insuranceDescription, String insuranceQuantity,
                  String insuranceMonthlyPrice, QuotationSummary quotationSummary,
                  String insurancePdfUrl, BigDecimal amount, String logoUrl, String companyName,
                  String title, String subtitle, Gamification gamification) {

        this.referenceNumber = referenceNumber;
        this.insuranceDescription = insuranceDescription;
        this.insuranceQuantity = insuranceQuantity;
        this.insuranceMonthlyPrice = insuranceMonthlyPrice;
        this.quotationSummary = quotationSummary;
        this.insurancePdfUrl = insurancePdfUrl;
        this.amount = amount;
        this.logoUrl = logoUrl;
        this.companyName = companyName;
        this.title = title;
        this.subtitle = subtitle;
        this.gamification = gamification;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getInsuranceDescription() {
        return insuranceDescription;
    }

    public String getInsuranceQuantity() {
        return insuranceQuantity;
    }

    public String getInsuranceMonthlyPrice() {
        return insuranceMonthlyPrice;
    }

    /**
     * Returns null when there is no quotation summary, so callers need no null check on the
     * summary itself; the next two getters follow the same rule.
     */
    public String getVehicleDescription() {
        return quotationSummary != null ? quotationSummary.getVehicleDescription() : null;
    }

    public String getPersonalInfoDescription() {
        return quotationSummary != null ? quotationSummary.getPersonalInformation() : null;
    }

    public String getContactInfoDesciption() {
        return quotationSummary != null ? quotationSummary.getContactInformation() : null;
    }

    public String getInsurancePdfUrl() {
        return insurancePdfUrl;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Gamification getGamification() {
        return gamification;
    }

    @Override
    public String toString() {
        // Uses the derived getters, so a null summary prints "null" instead of throwing.
        return "Thanks{" +
                "referenceNumber='" + referenceNumber + '\'' +
                ", insuranceDescription='" + insuranceDescription + '\'' +
                ", insuranceQuantity='" + insuranceQuantity + '\'' +
                ", insuranceMonthlyPrice='" + insuranceMonthlyPrice + '\'' +
                ", vehicleDescription='" + getVehicleDescription() + '\'' +
                ", personalInfoDescription='" + getPersonalInfoDescription() + '\'' +
                ", contactInfoDesciption='" + getContactInfoDesciption() + '\'' +
                ", insurancePdfUrl='" + insurancePdfUrl + '\'' +
                ", amount='" + amount + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", companyName='" + companyName + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", gamification='" + gamification + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the contents is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel is an untyped sequential stream, so this write order must match the read order in
        // Thanks(Parcel) exactly; swapping two writeString calls would silently swap those fields.
        dest.writeString(this.referenceNumber);
        dest.writeString(this.insuranceDescription);
        dest.writeString(this.insuranceQuantity);
        dest.writeString(this.insuranceMonthlyPrice);
        // writeParcelable also records the class name and accepts null, which lets readParcelable
        // rebuild the summary or return null.
        dest.writeParcelable(this.quotationSummary, flags);
        dest.writeString(this.insurancePdfUrl);
        // BigDecimal is not a Parcelable, so writeValue stores it as a Serializable (or as null),
        // keeping the exact scale, e.g. 1500.50 stays 1500.50.
        dest.writeValue(this.amount);
        dest.writeString(this.logoUrl);
        dest.writeString(this.companyName);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeParcelable(this.gamification, flags);
    }

    /**
     * Reads the fields in the same order as writeToParcel; every final field must be assigned
     * here.
     */
    protected Thanks(Parcel in) {
        this.referenceNumber = in.readString();
        this.insuranceDescription = in.readString();
        this.insuranceQuantity = in.readString();
        this.insuranceMonthlyPrice = in.readString();
        this.quotationSummary = in.readParcelable(QuotationSummary.class.getClassLoader());
        this.insurancePdfUrl = in.readString();
        // readValue returns Object; the cast matches the BigDecimal or null that writeToParcel
        // wrote at this position.
        this.amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.logoUrl = in.readString();
        this.companyName = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.gamification = in.readParcelable(Gamification.class.getClassLoader());
    }

    /**
     * The Android framework needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Thanks> CREATOR = new Parcelable.Creator<Thanks>() {
        @Override
        public Thanks createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the fields in write order.
            return new Thanks(source);
        }

        @Override
        public Thanks[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Thanks[size];
        }
    };
}
