/*
 * Holds a payment card's name, image URL, a message and the message's color. Gson fills these from
 * snake_case keys. The color string is turned into an Android color int when it is read.
 */
package com.pellenia.pellenia.products.network.models;

import android.graphics.Color;

import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class PaymentMethod {
    @SerializedName("card_name")
    private String cardName;
    @SerializedName("card_image_url")
    private String cardImageUrl;
    private String message;
    @SerializedName("message_color")
    private String messageColor;

    public String getCardName() {
        return cardName;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Parses the color string with Color.parseColor, so "#FF0000" gives opaque red. The color
     * falls back to white when the string is empty or null, or when parsing throws, as it does for
     * "blue-ish".
     */
    public int getMessageColor() {
        if (StringUtils.isNotEmpty(messageColor)) {
            try {
                return Color.parseColor(messageColor);
            } catch (Exception e) {
                return Color.WHITE;
            }
        } else {
            return Color.WHITE;
        }
    }
}
