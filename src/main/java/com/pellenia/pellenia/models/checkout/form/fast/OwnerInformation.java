/*
 * Holds the owner and invoice-address answers of the fast checkout form as plain mutable state.
 * Every field starts as null or false from the empty constructor and changes only through its
 * setter, and each getter returns exactly what was stored. No setter checks, trims or converts its
 * input, and no field is derived from another. Keeping related values consistent, such as the two
 * gender flags or the invoice city and location, is left to the caller that fills the form. Unlike
 * the network models, it is not Parcelable.
 */
package com.pellenia.pellenia.models.checkout.form.fast;

import com.pellenia.pellenia.models.City;

import java.util.Date;

public class OwnerInformation {

    private String ownerFirstName;
    private String ownerLastName;
    private String ownerEmail;
    /**
     * Area code and number are stored as two separate strings, and nothing here joins or validates
     * them.
     */
    private String ownerPhoneArea;
    private String ownerPhoneNumber;
    private String ownerDocumentType;
    private String ownerDocumentNumber;
    private String ownerGender;
    /**
     * Stored by reference: the setter keeps the caller's Date object, so later changes to that
     * object show through getOwnerBirthday.
     */
    private Date ownerBirthday;
    /**
     * ownerFemale and ownerMale are separate flags, and nothing here keeps them exclusive, so both
     * can be true or both false at once.
     */
    private boolean ownerFemale;
    private boolean ownerMale;
    /**
     * A free-text location label kept alongside invoiceCity; the two are set independently and
     * nothing ties one to the other.
     */
    private String invoiceLocation;
    private City invoiceCity;
    private String invoiceStreetName;
    private String invoiceStreetNumber;
    private String invoiceFloor;
    private String invoiceApartment;
    private String invoiceBetweenStreet1;
    private String invoiceBetweenStreet2;
    /**
     * Kept as a String, like the street number and the phone parts, so the value is stored exactly
     * as entered, including any leading zeros or letters.
     */
    private String invoiceZipCode;
    private String invoicePhoneArea;
    private String invoicePhoneNumber;
    /**
     * Only a flag: setting it copies no delivery data into the invoice fields, which keep whatever
     * their own setters last stored.
     */
    private boolean invoiceReusedFromDelivery;

    /**
     * Leaves all String, Date and City fields null and all three boolean flags false; callers fill
     * the object field by field.
     */
    public OwnerInformation() {

    }

    public void setOwnerFirstName(String ownerFirstName) {
        this.ownerFirstName = ownerFirstName;
    }

    public void setOwnerLastName(String ownerLastName) {
        this.ownerLastName = ownerLastName;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public void setOwnerPhoneArea(String ownerPhoneArea) {
        this.ownerPhoneArea = ownerPhoneArea;
    }

    public void setOwnerPhoneNumber(String ownerPhoneNumber) {
        this.ownerPhoneNumber = ownerPhoneNumber;
    }

    public void setOwnerDocumentType(String ownerDocumentType) {
        this.ownerDocumentType = ownerDocumentType;
    }

    public void setOwnerDocumentNumber(String ownerDocumentNumber) {
        this.ownerDocumentNumber = ownerDocumentNumber;
    }

    public void setOwnerBirthday(Date owner_birthday) {
        this.ownerBirthday = owner_birthday;
    }

    public String getOwnerFirstName() {
        return ownerFirstName;
    }

    public String getOwnerLastName() {
        return ownerLastName;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public String getOwnerPhoneArea() {
        return ownerPhoneArea;
    }

    public String getOwnerPhoneNumber() {
        return ownerPhoneNumber;
    }

    public String getOwnerDocumentType() {
        return ownerDocumentType;
    }

    public String getOwnerDocumentNumber() {
        return ownerDocumentNumber;
    }

    public Date getOwnerBirthday() {
        return ownerBirthday;
    }

    public void setOwnerFemale(boolean ownerFemale) {
        this.ownerFemale = ownerFemale;
    }

    public void setOwnerMale(boolean ownerMale) {
        this.ownerMale = ownerMale;
    }

    public boolean isOwnerFemale() {
        return ownerFemale;
    }

    public boolean isOwnerMale() {
        return ownerMale;
    }

    public void setInvoiceReusedFromDelivery(boolean invoiceReusedFromDelivery) {
        this.invoiceReusedFromDelivery = invoiceReusedFromDelivery;
    }

    public void setInvoiceLocation(String invoice_location) {
        this.invoiceLocation = invoice_location;
    }

    public void setInvoiceCity(City invoice_city) {
        this.invoiceCity = invoice_city;
    }

    public void setInvoiceStreetName(String invoiceStreetName) {
        this.invoiceStreetName = invoiceStreetName;
    }

    public void setInvoiceStreetNumber(String invoiceStreetNumber) {
        this.invoiceStreetNumber = invoiceStreetNumber;
    }

    public void setInvoiceFloor(String invoiceFloor) {
        this.invoiceFloor = invoiceFloor;
    }

    public void setInvoiceApartment(String invoiceApartment) {
        this.invoiceApartment = invoiceApartment;
    }

    public void setInvoiceBetweenStreet1(String invoice_between_street1) {
        this.invoiceBetweenStreet1 = invoice_between_street1;
    }

    public void setInvoiceBetweenStreet2(String invoice_between_street2) {
        this.invoiceBetweenStreet2 = invoice_between_street2;
    }

    public void setInvoiceZipCode(String invoice_zip_code) {
        this.invoiceZipCode = invoice_zip_code;
    }

    public void setInvoicePhoneArea(String invoice_phone_area) {
        this.invoicePhoneArea = invoice_phone_area;
    }

    public void setInvoicePhoneNumber(String invoice_phone_number) {
        this.invoicePhoneNumber = invoice_phone_number;
    }

    public boolean isInvoiceReusedFromDelivery() {
        return invoiceReusedFromDelivery;
    }

    public String getInvoiceLocation() {
        return invoiceLocation;
    }

    public City getInvoiceCity() {
        return invoiceCity;
    }

    public String getInvoiceStreetName() {
        return invoiceStreetName;
    }

    public String getInvoiceStreetNumber() {
        return invoiceStreetNumber;
    }

    public String getInvoiceFloor() {
        return invoiceFloor;
    }

    public String getInvoiceApartment() {
        return invoiceApartment;
    }

    public String getInvoiceBetweenStreet1() {
        return invoiceBetweenStreet1;
    }

    public String getInvoiceBetweenStreet2() {
        return invoiceBetweenStreet2;
    }

    public String getInvoiceZipCode() {
        return invoiceZipCode;
    }

    public String getInvoicePhoneArea() {
        return invoicePhoneArea;
    }

    public String getInvoicePhoneNumber() {
        return invoicePhoneNumber;
    }
}
