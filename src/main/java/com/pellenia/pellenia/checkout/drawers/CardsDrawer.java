/*
 * Backs a payment-card list with a fixed list of CartPaymentOption and an optional selected
 * option. While nothing is selected, the whole list is shown with separators between rows. Once an
 * option is set, only it is shown, plus an edit button when there are other options to switch to.
 * Because the selected object may not be an element of the list, getSelectedOptionPosition first
 * swaps it for the list element with the same card id.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;
import android.widget.ImageView;

import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.CardUtils;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class CardsDrawer implements CardsDrawable {

    private final List<CartPaymentOption> paymentOptions;
    private final CardImageMapper cardImageMapper;

    /**
     * Null means no selection; it switches the view between the full list and the single selected
     * card.
     */
    private CartPaymentOption selectedOption;

    public CardsDrawer(List<CartPaymentOption> paymentOptions) {
        this.paymentOptions = paymentOptions;
        this.cardImageMapper = new CardImageMapper(CardUtils.getCardsMap());
    }

    @Override
    public CartPaymentOption getCartPaymentOption(int payOptionPosition) {
        return CollectionUtils.safeGet(paymentOptions, payOptionPosition);
    }

    @Override
    public String getCardTitle(int payOptionPosition) {
        final CartPaymentOption cartPaymentOption = getCartPaymentOption(payOptionPosition);
        return cartPaymentOption != null ? cartPaymentOption.getCardName() : null;
    }

    @Override
    public int getPaymentOptionsQuantity() {
        return CollectionUtils.isNotEmpty(paymentOptions) ? paymentOptions.size() : 0;
    }

    @Override
    public boolean shouldShowCartPaymentOptions() {
        return CollectionUtils.isNotEmpty(paymentOptions) && selectedOption == null;
    }

    @Override
    public boolean shouldShowSelectedOption() {
        return selectedOption != null;
    }

    @Override
    public void setSelectedOption(CartPaymentOption selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Override
    public int getSelectedOptionPosition() {
        if (selectedOption != null) {
            // indexOf uses equals, so the stored option is first replaced by the matching list
            // element when it is not contained; if no card id matches, the result is -1.
            updateSelectedCardInstanceIfNeeded();
            return paymentOptions.indexOf(selectedOption);
        }
        return -1;
    }

    @Override
    public boolean shouldShowSeparator(int payOptionPosition) {
        // With three options, positions 0 and 1 get a separator and position 2 does not, since 2 <
        // 3 - 1 is false; none is shown while an option is selected.
        return selectedOption == null && (payOptionPosition < getPaymentOptionsQuantity() - 1);
    }

    @Override
    public void showCardImage(Context context, ImageView cardImageView, int payOptionPosition) {
        // Unlike the other per-position getters, this reads the list directly, so the position
        // must be within it.
        CartPaymentOption cartPayment = paymentOptions.get(payOptionPosition);
        cardImageMapper.setImageResource(cartPayment.getCardName(), cartPayment.getCardImageUrl(),
                CardUtils.getDefaultCardImageDrawable(), cardImageView);
    }

    private void updateSelectedCardInstanceIfNeeded() {
        if (!paymentOptions.contains(selectedOption)) {
            final CartPaymentOption foundCardInstance = findSelectedCardInstance();
            // Keeps the previous instance when no list element shares its card id.
            if (foundCardInstance != null) {
                selectedOption = foundCardInstance;
            }
        }
    }

    private CartPaymentOption findSelectedCardInstance() {
        return CollectionUtils.findFirstThatMatches(paymentOptions, new CollectionUtils.Finder<CartPaymentOption>() {
            @Override
            public boolean find(CartPaymentOption item) {
                return selectedOption != null && item.getCardId().equals(selectedOption.getCardId());
            }
        });
    }

    @Override
    public boolean shouldShowEditButton() {
        // An edit button is shown only with a selection and at least one other option to choose.
        return (CollectionUtils.safeSize(paymentOptions) > 1) && selectedOption != null;
    }

    @Override
    public String getPaymentMethodInvalidReasonText(int payOptionPosition) {
        final CartPaymentOption cartPayment = getCartPaymentOption(payOptionPosition);
        return (cartPayment != null && cartPayment.getInvalidReason() != null) ? cartPayment.getInvalidReason().getText() : null;
    }

    @Override
    public boolean isPaymentMethodPickupOnlyInvalidReasonType(int payOptionPosition) {
        CartPaymentOption cartPaymentOption = getCartPaymentOption(payOptionPosition);
        return cartPaymentOption != null && cartPaymentOption.isPickupOnlyInvalidReasonType();
    }

    @Override
    public CharSequence getMessage(int payOptionPosition) {
        final CartPaymentOption cartPayment = getCartPaymentOption(payOptionPosition);
        return (cartPayment != null && cartPayment.getMessage() != null) ? cartPayment.getMessage().getFormattedText() : null;
    }
}
