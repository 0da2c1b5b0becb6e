/*
 * Stand-in for the MercadoPago SDK's CardToken (see core/MercadoPagoServicesAdapter.java: not
 * served, needs MercadoPago's servers): the card data to tokenize, with the checks of each field
 * made on this machine. validateCardNumber and validateSecurityCode throw with the message to
 * show.
 */
package com.mercadopago.model;

import java.util.Calendar;

public class CardToken {

    private final String cardNumber;
    private final Integer expirationMonth;
    private final Integer expirationYear;
    private final String securityCode;
    private final String cardholderName;
    private final String identificationType;
    private final String identificationNumber;

    public CardToken(String cardNumber, Integer expirationMonth, Integer expirationYear, String securityCode,
                     String cardholderName, String identificationType, String identificationNumber) {
        this.cardNumber = cardNumber == null ? "" : cardNumber.replaceAll("[\\s-]", "");
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.securityCode = securityCode == null ? "" : securityCode.trim();
        this.cardholderName = cardholderName;
        this.identificationType = identificationType;
        this.identificationNumber = identificationNumber == null ? "" : identificationNumber.trim();
    }

    public boolean validateIdentificationNumber(IdentificationType type) {
        if (identificationNumber.isEmpty()) {
            return false;
        }
        if (type == null) {
            return true;
        }
        int length = identificationNumber.length();
        return (!"number".equals(type.getType()) || identificationNumber.matches("\\d+"))
                && (type.getMinLength() == null || length >= type.getMinLength())
                && (type.getMaxLength() == null || length <= type.getMaxLength());
    }

    public boolean validateCardholderName() {
        return cardholderName != null && cardholderName.trim().matches("[\\p{L} .'-]+");
    }

    public boolean validateExpiryDate() {
        if (expirationMonth == null || expirationYear == null || expirationMonth < 1 || expirationMonth > 12) {
            return false;
        }
        int year = expirationYear < 100 ? 2000 + expirationYear : expirationYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return year > thisYear || (year == thisYear && expirationMonth >= now.get(Calendar.MONTH) + 1);
    }

    public void validateSecurityCode(PaymentMethod paymentMethod) {
        Integer length = paymentMethod == null ? null : paymentMethod.getSecurityCodeLength();
        boolean lengthOk = length != null ? securityCode.length() == length
                : securityCode.length() == 3 || securityCode.length() == 4;
        if (!securityCode.matches("\\d+") || !lengthOk) {
            throw new IllegalArgumentException("Código de seguridad inválido");
        }
    }

    public void validateCardNumber(PaymentMethod paymentMethod) {
        Integer length = paymentMethod == null ? null : paymentMethod.getCardNumberLength();
        boolean lengthOk = length != null ? cardNumber.length() == length
                : cardNumber.length() >= 13 && cardNumber.length() <= 19;
        if (!cardNumber.matches("\\d+") || !lengthOk || !passesLuhn()) {
            throw new IllegalArgumentException("Número de tarjeta inválido");
        }
        String binPattern = paymentMethod == null ? null : paymentMethod.getBinPattern();
        if (binPattern != null && !cardNumber.substring(0, 6).matches(binPattern)) {
            throw new IllegalArgumentException("El número no corresponde a la tarjeta elegida");
        }
    }

    private boolean passesLuhn() {
        int sum = 0;
        for (int i = 0; i < cardNumber.length(); i++) {
            int digit = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
