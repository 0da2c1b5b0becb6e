/*
 * Turns the PaymentMethod given to setPayment into the strings, HTML spans, flags, image resource
 * and intent that a checkout summary shows for the payment step. Every getter reads the single
 * paymentMethod field, so setPayment must be called first. Until then, or after null is set, text
 * getters return an empty string, null or the edited-delivery warning. Flags return false, except
 * shouldShowPaymentDescription. Warnings come in two layers: shouldShowPaymentWarning depends on
 * isDirty, and the offering-alternative getters also need a dirty extra, which chooses the
 * description, card image and help intent.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;
import com.pellenia.pellenia.credit.creditHelp.views.PelleniaCreditHelpActivity;
import com.pellenia.pellenia.creditcard.creditCardHelp.views.CreditCardHelpActivity;
import com.pellenia.pellenia.models.checkout.form.PaymentMethod;
import com.pellenia.pellenia.utils.BigDecimalUtils;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.CardUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class PaymentSummaryDrawer implements PaymentSummaryDrawable {

    /**
     * Used to load the string resources that the text getters fill in.
     */
    private final Context context;
    /**
     * Built once from CardUtils.getCardsMap() and used only to turn a dirty extra's type into a
     * drawable resource id.
     */
    private final CardImageMapper cardImageMapper;
    /**
     * Nullable and replaceable through setPayment, so each getter reflects whatever payment was
     * set last.
     */
    private PaymentMethod paymentMethod;

    public PaymentSummaryDrawer(Context context) {
        this.context = context;
        this.cardImageMapper = new CardImageMapper(CardUtils.getCardsMap());
    }

    public void setPayment(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * @return empty String if paymentMethod is null. Installments text otherwise.
     */
    public String getPaymentTitle() {
        return paymentMethod != null ? StringUtils.safeString(paymentMethod.getInstallmentsDescription()) : "";
    }

    public String getPaymentDescription() {
        // A blank card description returns an empty string even when a bank description is
        // present.
        if (paymentMethod == null || StringUtils.isEmpty(paymentMethod.getCardDescription())) {
            return "";
        }
        String cardDescription = paymentMethod.getCardDescription();
        String bankDescription = paymentMethod.getBankDescription();
        // With a bank, the format takes the card and then the bank; without one, the all-banks
        // format takes only the card.
        if (StringUtils.isNotEmpty(bankDescription)) {
            return context.getString(R.string.checkout_form_summary_payment_description,
                    cardDescription,
                    bankDescription);
        } else {
            return context.getString(R.string.checkout_form_summary_payment_description_all_banks,
                    cardDescription);
        }
    }

    public String getInstallmentsSurchargePriceDescription() {
        if (paymentMethod != null) {
            String surcharge = StringUtils.pelleniaPrice(BigDecimalUtils.safeBigDecimal(paymentMethod.getSurcharge()));
            return context.getString(R.string.checkout_payment_surcharge_price, surcharge);
        }
        // Returns null here rather than an empty string, unlike getPaymentTitle and
        // getPaymentDescription, so callers must check it.
        return null;
    }

    public String getInstallmentTfcEaprDescription() {
        if (paymentMethod != null) {
            // Both rates use the same pelleniaPercent flag and go into one resource string, with
            // the TFC first and the EAPR second.
            String cft = StringUtils.pelleniaPercent(BigDecimalUtils.safeBigDecimal(paymentMethod.getTfc()), true);
            String eapr = StringUtils.pelleniaPercent(BigDecimalUtils.safeBigDecimal(paymentMethod.getEapr()), true);
            return context.getString(R.string.checkout_payment_cft_eapr_description, cft, eapr);
        }
        return null;
    }

    public Spanned getPaymentWarningText() {
        if (paymentMethod != null) {
            // Precedence: a non-empty message from the payment comes first, then the
            // rejected-payment text for DIRTY_ERROR_REJECTED_PAYMENT. Every other case falls
            // through to the edited-delivery text, including a null payment.
            String message = paymentMethod.getDirtyMessage();
            if (StringUtils.isNotEmpty(message)) {
                return Html.fromHtml(message);
            } else if (paymentMethod.getDirtyType() == PaymentMethod.DIRTY_ERROR_REJECTED_PAYMENT) {
                return Html.fromHtml(context.getString(R.string.checkout_summary_delivery_rejected_payment_dirty_message));
            }
        }
        return Html.fromHtml(context.getString(R.string.checkout_summary_delivery_edited_delivery_dirty_message));
    }

    public boolean shouldShowPaymentWarningOfferingAlternative() {
        // True only when the payment is dirty and also carries an extra, which the description,
        // image and intent getters below read.
        if (shouldShowPaymentWarning()) {
            return paymentMethod != null && paymentMethod.getDirtyExtra() != null;
        }
        return false;
    }

    public Spanned getPaymentWarningOfferingAlternativeText() {
        // Reuses the plain warning text, so both warning layouts share the same wording and
        // precedence.
        return getPaymentWarningText();
    }

    public Spanned getPaymentWarningOfferingAlternativeDescription() {
        if (paymentMethod != null) {
            CheckoutError.ReasonExtra reasonExtra = paymentMethod.getDirtyExtra();
            if (reasonExtra != null) {
                return Html.fromHtml(reasonExtra.getText());
            }
        }
        // Null when there is no payment or no extra.
        return null;
    }

    public int getPaymentWarningOfferingAlternativeImage() {
        if (paymentMethod != null) {
            CheckoutError.ReasonExtra reasonExtra = paymentMethod.getDirtyExtra();
            if (reasonExtra != null) {
                String type = reasonExtra.getType();
                return cardImageMapper.getImageResourceId(type);
            }
        }
        // 0 signals that there is no image, because Android never assigns 0 as a resource id.
        return 0;
    }

    /**
     * Returns null for extras that are neither Pellenia credit nor MasterCard, so callers must
     * check before starting it. It uses the passed context, not the field.
     */
    public Intent getPaymentWarningOfferingAlternativeIntent(Context context) {
        if (paymentMethod != null) {
            CheckoutError.ReasonExtra reasonExtra = paymentMethod.getDirtyExtra();
            if (reasonExtra != null) {
                // The credit check runs first, so an extra that passes both checks opens the
                // credit-help screen.
                if (reasonExtra.isPelleniaCredit()) {
                    return PelleniaCreditHelpActivity.newIntent(context);
                } else if (reasonExtra.isMasterCard()) {
                    return CreditCardHelpActivity.newIntent(context);
                }
            }
        }
        return null;
    }

    public String getCreditCardId() {
        // Both card getters go through getSelectedCard, so each returns null when the payment or
        // its selected option is missing.
        CartPaymentOption.Card card = getSelectedCard();
        return card != null ? card.getCardName() : null;
    }

    public String getCreditCardImageUrl() {
        CartPaymentOption.Card card = getSelectedCard();
        return card != null ? card.getCardImageUrl() : null;
    }

    public boolean shouldShowInstallmentTfcEaprDescription() {
        // Rates are shown only for more than one installment; a null count or a single installment
        // hides them.
        return paymentMethod != null && paymentMethod.getInstallments() != null &&
                paymentMethod.getInstallments() > 1;
    }

    public boolean shouldShowPaymentWarning() {
        return paymentMethod != null && paymentMethod.isDirty();
    }

    public boolean shouldShowPaymentDescription() {
        // Exact negation of shouldShowPaymentWarning, so the description and the warning are never
        // shown together; with no payment, the description is shown.
        return (paymentMethod == null || !paymentMethod.isDirty());
    }

    public boolean isPaymentInformationCompleted() {
        return (paymentMethod != null && paymentMethod.isCompleted());
    }

    private CartPaymentOption.Card getSelectedCard() {
        if (paymentMethod != null && paymentMethod.getSelectedPaymentOption() != null) {
            return paymentMethod.getSelectedPaymentOption().getCard();
        }
        return null;
    }
}
