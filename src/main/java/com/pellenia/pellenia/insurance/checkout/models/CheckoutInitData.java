/*
 * Immutable value object holding what a checkout starts from: the quotation, the company, the
 * amount, the insurance texts, the buyer's contact fields, a coverage date split into year, month
 * and day, a logo URL and extra info. It is a Parcelable, so it can travel between Android
 * components. writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. getDetailHeader
 * builds a smaller DetailHeader from some of these fields, taking the vehicle text from the nested
 * QuotationSummary.
 */
package com.pellenia.pellenia.insurance.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.insurance.results.models.QuotationSummary;

import java.math.BigDecimal;

public class CheckoutInitData implements Parcelable {

    private final String quotationId;
    private final String companyName;
    /**
     * Not a Parcel primitive, so it is parcelled with writeValue and readValue rather than a typed
     * write; it may be null.
     */
    private final BigDecimal amount;
    private final String insuranceDescription;
    private final String insuranceQuantity;
    private final String insuranceMonthlyPrice;
    /**
     * May be null, which is why getVehicleDescription checks it before use.
     */
    private final QuotationSummary quotationSummary;
    private final String name;
    private final String email;
    private final String phoneArea;
    private final String phoneNumber;
    private final String documentNumber;
    /**
     * The coverage date is kept as three separate ints and written as three writeInt calls;
     * nothing here checks that they form a valid date.
     */
    private final int coverageDateYear;
    private final int coverageDateMonth;
    private final int coverageDateDay;
    private final String logoUrl;
    private final String extraInfo;

    public CheckoutInitData(String quotationId, String companyName, BigDecimal amount,
                            String insuranceDescription,
                            String insuranceQuantity, String insuranceMonthlyPrice,
                            QuotationSummary quotationSummary, String name,
                            String email, String phoneArea, String phoneNumber,
                            String documentNumber, int coverageDateYear,
                            int coverageDateMonth,
                            int coverageDateDay, String logoUrl, String extraInfo) {
        this.quotationId = quotationId;
        this.companyName = companyName;
        this.amount = amount;
        this.insuranceDescription = insuranceDescription;
        this.insuranceQuantity = insuranceQuantity;
        this.insuranceMonthlyPrice = insuranceMonthlyPrice;
        this.quotationSummary = quotationSummary;
        this.name = name;
        this.email = email;
        this.phoneArea = phoneArea;
        this.phoneNumber = phoneNumber;
        this.documentNumber = documentNumber;
        this.coverageDateYear = coverageDateYear;
        this.coverageDateMonth = coverageDateMonth;
        this.coverageDateDay = coverageDateDay;
        this.logoUrl = logoUrl;
        this.extraInfo = extraInfo;
    }

    public String getQuotationId() {
        return quotationId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public BigDecimal getAmount() {
        return amount;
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
     * Delegates to the nested QuotationSummary and returns null instead of throwing when no
     * summary was given.
     */
    public String getVehicleDescription() {

        String vehicleDescription=null;
        if(this.quotationSummary != null)
            vehicleDescription =  this.quotationSummary.getVehicleDescription();

        return vehicleDescription;

    }

    public QuotationSummary getQuotationSummary() {
        return quotationSummary;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneArea() {
        return phoneArea;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public int getCoverageDateYear() {
        return coverageDateYear;
    }

    public int getCoverageDateMonth() {
        return coverageDateMonth;
    }

    public int getCoverageDateDay() {
        return coverageDateDay;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Builds a new DetailHeader on every call. The argument order must match the DetailHeader
     * constructor: description, quantity, monthly price, vehicle, logo, company. Swapping two of
     * these would silently exchange their strings, because all six are Strings. The vehicle value
     * is null when there is no summary.
     */
    public DetailHeader getDetailHeader() {

        return new DetailHeader(
                insuranceDescription,
                insuranceQuantity,
                insuranceMonthlyPrice,
                getVehicleDescription(),
                logoUrl,
                companyName
        );
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents carry no file descriptors.
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on one
     * side only shifts every later read and corrupts the object.
     */
    protected CheckoutInitData(Parcel in) {

        quotationId = in.readString();
        companyName = in.readString();
        // Matches the writeValue call. The cast holds only because the same slot was written from
        // a BigDecimal field.
        amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        insuranceDescription = in.readString();
        insuranceQuantity = in.readString();
        insuranceMonthlyPrice = in.readString();
        // The class loader lets the Parcel find QuotationSummary's CREATOR; a null written by
        // writeParcelable comes back as null.
        quotationSummary = in.readParcelable(QuotationSummary.class.getClassLoader());
        name = in.readString();
        email = in.readString();
        phoneArea = in.readString();
        phoneNumber = in.readString();
        documentNumber = in.readString();
        coverageDateYear = in.readInt();
        coverageDateMonth = in.readInt();
        coverageDateDay = in.readInt();
        logoUrl = in.readString();
        extraInfo = in.readString();
    }

    /**
     * Write order is the contract with the Parcel constructor above: strings, amount, summary,
     * contact strings, the three date ints, then logo and extra info.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quotationId);
        dest.writeString(companyName);
        dest.writeValue(amount);
        dest.writeString(insuranceDescription);
        dest.writeString(insuranceQuantity);
        dest.writeString(insuranceMonthlyPrice);
        dest.writeParcelable(quotationSummary, flags);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phoneArea);
        dest.writeString(phoneNumber);
        dest.writeString(documentNumber);
        dest.writeInt(coverageDateYear);
        dest.writeInt(coverageDateMonth);
        dest.writeInt(coverageDateDay);
        dest.writeString(logoUrl);
        dest.writeString(extraInfo);
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR even though no code here references it.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CheckoutInitData> CREATOR = new Parcelable.Creator<CheckoutInitData>() {
        @Override
        public CheckoutInitData createFromParcel(Parcel in) {
            return new CheckoutInitData(in);
        }

        @Override
        public CheckoutInitData[] newArray(int size) {
            return new CheckoutInitData[size];
        }
    };

    /**
     * The string form contains every field, including the contact and document fields, with string
     * values wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "CheckoutInitData{" +
                "quotationId='" + quotationId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", amount=" + amount +
                ", insuranceDescription='" + insuranceDescription + '\'' +
                ", insuranceQuantity='" + insuranceQuantity + '\'' +
                ", insuranceMonthlyPrice='" + insuranceMonthlyPrice + '\'' +
                ", quotationSummary=" + quotationSummary +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", phoneArea='" + phoneArea + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", documentNumber='" + documentNumber + '\'' +
                ", coverageDateYear=" + coverageDateYear +
                ", coverageDateMonth=" + coverageDateMonth +
                ", coverageDateDay=" + coverageDateDay +
                ", logoUrl=" + logoUrl +
                ", extraInfo=" + extraInfo +
                '}';
    }
}
