/*
 * Immutable value object carrying raw card data for a payment: number, security code, expiry,
 * owner identity, and a street and number for an address summary. Everything is set once in the
 * constructor and read through getters, with no validation, formatting or masking applied.
 */
package com.pellenia.pellenia.checkout.models.checkout;

public class CreditCard {

    private final String number;
    private final String securityCode;
    /**
     * Month and year are plain ints taken as given. Nothing here checks ranges such as 1 to 12, or
     * whether the year has two or four digits.
     */
    private final int expirationMonth;
    private final int expirationYear;

    private final String ownerName;
    private final String ownerDocumentType;
    private final String ownerDocumentNumber;

    /**
     * The address summary fields are kept apart from the owner fields and arrive as the last two
     * constructor arguments.
     */
    private final String summaryAddressStreet;
    private final String summaryAddressNumber;

    public CreditCard(String number,
                      String securityCode,
                      int expirationMonth,
                      int expirationYear,
                      String ownerName,
                      String ownerDocumentType,
                      String ownerDocumentNumber,
                      String summaryAddressStreet,
                      String summaryAddressNumber) {
        this.number = number;
        this.securityCode = securityCode;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.ownerName = ownerName;
        this.ownerDocumentType = ownerDocumentType;
        this.ownerDocumentNumber = ownerDocumentNumber;
        this.summaryAddressStreet = summaryAddressStreet;
        this.summaryAddressNumber = summaryAddressNumber;
    }

    public String getNumber() {
        return this.number;
    }

    public String getSecurityCode() {
        return this.securityCode;
    }

    public int getExpirationMonth() {
        return this.expirationMonth;
    }

    public int getExpirationYear() {
        return this.expirationYear;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public String getOwnerDocumentType() {
        return this.ownerDocumentType;
    }

    public String getOwnerDocumentNumber() {
        return this.ownerDocumentNumber;
    }

    public String getSummaryAddressStreet() {
        return this.summaryAddressStreet;
    }

    public String getSummaryAddressNumber() {
        return this.summaryAddressNumber;
    }

}
