/*
 * Immutable payment value holding a card token, the security code, and the street and number for
 * an address summary. Unlike CreditCard, it carries no card number, expiry or owner fields.
 */
package com.pellenia.pellenia.checkout.models.checkout;

public class TokenizedCreditCard {

    private final String token;
    private final String securityCode;

    private final String summaryAddressStreet;
    private final String summaryAddressNumber;

    public TokenizedCreditCard(String token, String securityCode, String summaryAddressStreet, String summaryAddressNumber) {
        this.token = token;
        this.securityCode = securityCode;
        this.summaryAddressStreet = summaryAddressStreet;
        this.summaryAddressNumber = summaryAddressNumber;
    }

    public String getToken() {
        return this.token;
    }

    public String getSecurityCode() {
        return this.securityCode;
    }

    public String getSummaryAddressStreet() {
        return this.summaryAddressStreet;
    }

    public String getSummaryAddressNumber() {
        return this.summaryAddressNumber;
    }
}
