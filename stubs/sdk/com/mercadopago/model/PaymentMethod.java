/*
 * Stand-in for the MercadoPago SDK's PaymentMethod (see core/MercadoPagoServicesAdapter.java: not
 * served). Read with Gson from the app's backend; with LOWER_CASE_WITH_UNDERSCORES the fields are
 * id, name, secure_thumbnail, card_number_length, security_code_length, bin_pattern (the last
 * three optional: a card number of 13 to 19 digits, a code of 3 or 4, any bin).
 */
package com.mercadopago.model;

public class PaymentMethod {

    private String id;
    private String name;
    private String secureThumbnail;
    private Integer cardNumberLength;
    private Integer securityCodeLength;
    private String binPattern;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSecureThumbnail() {
        return secureThumbnail;
    }

    Integer getCardNumberLength() {
        return cardNumberLength;
    }

    Integer getSecurityCodeLength() {
        return securityCodeLength;
    }

    String getBinPattern() {
        return binPattern;
    }
}
