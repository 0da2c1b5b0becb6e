/*
 * Contract for choosing installments: list and positional access, a title per plan, and a selected
 * plan that switches the view from the list to the summary. Price and TFC/EAPR texts take a
 * Context on each call.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;

import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethodInstallment;

import java.util.List;

public interface InstallmentsDrawable {

    List<CartPaymentOptionMethodInstallment> getInstallments();

    CartPaymentOptionMethodInstallment getInstallment(int position);

    String getInstallmentTitle(CartPaymentOptionMethodInstallment installment);

    CartPaymentOptionMethodInstallment getSelectedInstallment();

    void setSelectedInstallment(CartPaymentOptionMethodInstallment installment);

    boolean shouldShowInstallments();

    boolean shouldShowSelectedInstallment();

    boolean shouldShowInstallmentTfcEaprDescription();

    String getInstallmentsTotalPriceDescription(Context context);

    String getInstallmentsTfcEaprDescription(Context context);

    boolean shouldShowEditButton();
}
