/*
 * Gson-mapped saved card whose private fields are filled by reflection from the card_* JSON keys.
 * buildNewCreditCard makes a local entry with the token NEW_CREDIT_CARD_ID, and both
 * isNewCreditCard and getCardImageId test for that token.
 */
package com.pellenia.pellenia.checkout.models.checkout;

import com.google.gson.annotations.SerializedName;

public class MyCreditCard {

    @SerializedName("card_token")
    private String cardToken;
    @SerializedName("card_name")
    private String cardName;
    @SerializedName("card_number_mask")
    private String cardNumberMask;
    @SerializedName("card_holder_name")
    private String cardHolderName;
    @SerializedName("card_image_url")
    private String cardImageUrl;

    public String getCardToken() {
        return cardToken;
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * For the entry built by buildNewCreditCard("Add card"), this returns NEW_CREDIT_CARD_ID
     * rather than the title. For any other card it returns the card name.
     */
    public String getCardImageId() {
        return isNewCreditCard() ? "NEW_CREDIT_CARD_ID" : cardName;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public String getCardNumberMask() {
        return cardNumberMask;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public boolean isNewCreditCard() {
        // Calling equalsIgnoreCase on the literal means a null token returns false instead of
        // throwing.
        return "NEW_CREDIT_CARD_ID".equalsIgnoreCase(cardToken);
    }

    public static MyCreditCard buildNewCreditCard(String cardTitle) {
        MyCreditCard card = new MyCreditCard();
        card.cardName = cardTitle;
        card.cardToken = "NEW_CREDIT_CARD_ID";
        return card;
    }
}
