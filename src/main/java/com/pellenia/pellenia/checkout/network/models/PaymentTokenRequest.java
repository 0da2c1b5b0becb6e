/*
 * Request body for tokenizing a card, built either from an already tokenized card or from full
 * card details. Each constructor fills only its own fields and leaves the rest null, which Gson
 * omits by default, and both attach a fraud_detection object only for a non-empty device
 * identifier.
 */
package com.pellenia.pellenia.checkout.network.models;

import com.pellenia.pellenia.checkout.models.checkout.CreditCard;
import com.pellenia.pellenia.checkout.models.checkout.TokenizedCreditCard;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class PaymentTokenRequest {
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("card_expiration_month")
    private String cardExpirationMonth;
    @SerializedName("card_expiration_year")
    private String cardExpirationYear;
    @SerializedName("security_code")
    private String securityCode;
    @SerializedName("card_holder_name")
    private String cardHolderName;
    @SerializedName("card_holder_identification")
    private CardHolderIdentification cardHolderIdentification;
    @SerializedName("fraud_detection")
    private FraudDetection fraudDetection;
    @SerializedName("token")
    private String cardToken;

    /**
     * Sends only the token and security code; number, expiry, holder name and identification stay
     * null.
     */
    public PaymentTokenRequest(TokenizedCreditCard creditCard, String deviceIdentifier) {
        this.cardToken = creditCard.getToken();
        this.securityCode = creditCard.getSecurityCode();
        if (StringUtils.isNotEmpty(deviceIdentifier))
            this.fraudDetection = new FraudDetection(deviceIdentifier);
    }

    public PaymentTokenRequest(CreditCard creditCard, String deviceIdentifier) {
        this.cardNumber = creditCard.getNumber();
        // Pads the month to two digits, e.g. 3 becomes "03".
        this.cardExpirationMonth = String.format(Locale.getDefault(), "%02d", creditCard.getExpirationMonth());
        // Keeps the last two digits of the year without padding, e.g. 2027 gives "27" while 2005
        // gives "5".
        this.cardExpirationYear = String.valueOf(creditCard.getExpirationYear() % 100);
        this.securityCode = creditCard.getSecurityCode();
        this.cardHolderName = creditCard.getOwnerName();
        this.cardHolderIdentification = new CardHolderIdentification(
                creditCard.getOwnerDocumentType(), creditCard.getOwnerDocumentNumber());
        // An identifier that fails StringUtils.isNotEmpty leaves fraudDetection null.
        if (StringUtils.isNotEmpty(deviceIdentifier))
            this.fraudDetection = new FraudDetection(deviceIdentifier);
    }

    /**
     * Serialized under card_holder_identification with the keys type and number.
     */
    static class CardHolderIdentification {
        private String type;
        private String number;

        public CardHolderIdentification(String type, String number) {
            this.type = type;
            this.number = number;
        }
    }

    static class FraudDetection {
        @SerializedName("device_unique_identifier")
        private String deviceUniqueIdentifier;

        public FraudDetection(String deviceUniqueIdentifier) {
            this.deviceUniqueIdentifier = deviceUniqueIdentifier;
        }
    }
}
