/*
 * The payment step's summary: given the chosen payment method, it supplies the card image URL, the
 * title, description and card id, installment cost texts, the completion state, and two warnings,
 * one of which offers an alternative with text, an image and an Intent.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;

import com.pellenia.pellenia.models.checkout.form.PaymentMethod;

public interface PaymentSummaryDrawable {

    void setPayment(PaymentMethod payment);

    String getCreditCardImageUrl();

    String getPaymentTitle();

    String getPaymentDescription();

    boolean shouldShowPaymentDescription();

    String getCreditCardId();

    String getInstallmentTfcEaprDescription();

    boolean shouldShowInstallmentTfcEaprDescription();

    boolean isPaymentInformationCompleted();

    boolean shouldShowPaymentWarning();

    Spanned getPaymentWarningText();

    boolean shouldShowPaymentWarningOfferingAlternative();

    Spanned getPaymentWarningOfferingAlternativeText();

    Spanned getPaymentWarningOfferingAlternativeDescription();

    int getPaymentWarningOfferingAlternativeImage();

    /**
     * Takes a Context from the caller to build the Intent for the offered alternative.
     */
    Intent getPaymentWarningOfferingAlternativeIntent(Context context);

    String getInstallmentsSurchargePriceDescription();
}
