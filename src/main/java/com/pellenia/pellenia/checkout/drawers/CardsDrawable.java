/*
 * Contract for what a payment-card list needs, addressed by position in the option list: each
 * option's title, image, invalid-reason text and message. It also holds selection state that
 * decides whether the whole list, one selected card, row separators or an edit button are shown.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;
import android.widget.ImageView;

import com.pellenia.pellenia.checkout.models.CartPaymentOption;

public interface CardsDrawable {

    void showCardImage(Context context, ImageView cardImageView, int payOptionPosition);

    CartPaymentOption getCartPaymentOption(int payOptionPosition);

    String getCardTitle(int payOptionPosition);

    int getPaymentOptionsQuantity();

    boolean shouldShowCartPaymentOptions();

    boolean shouldShowSelectedOption();

    void setSelectedOption(CartPaymentOption selectedOption);

    int getSelectedOptionPosition();

    boolean shouldShowSeparator(int payOptionPosition);

    boolean shouldShowEditButton();

    String getPaymentMethodInvalidReasonText(int payOptionPosition);

    boolean isPaymentMethodPickupOnlyInvalidReasonType(int payOptionPosition);

    CharSequence getMessage(int payOptionPosition);
}
