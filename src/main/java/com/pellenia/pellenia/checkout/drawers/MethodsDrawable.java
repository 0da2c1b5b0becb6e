/*
 * Contract for the payment-method step state. It holds the cart payment options and three
 * selections, namely card, method and installment, each with set, get and reset. It also has
 * visibility flags for options, methods and installments, two settable flags for refreshing after
 * warranty removal and for restarting payment, the payment info text and the installment list.
 */
package com.pellenia.pellenia.checkout.drawers;

import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethod;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethodInstallment;

import java.util.List;

public interface MethodsDrawable {
    List<CartPaymentOption> getCartPaymentOptions();

    void setCartPaymentOptions(List<CartPaymentOption> cartPaymentOptions);

    boolean shouldShowInstallmentsViews();

    void setSelectedInstallment(CartPaymentOptionMethodInstallment selectedInstallment);

    CartPaymentOptionMethodInstallment getSelectedInstallment();

    /**
     * Clears only the installment choice, leaving the card and the method as they are.
     */
    void resetSelectedInstallment();

    boolean shouldShowPaymentOptions();

    void setSelectedPaymentMethod(CartPaymentOptionMethod selectedPaymentMethod);

    CartPaymentOptionMethod getSelectedPaymentMethod();

    void resetSelectedPaymentMethod();

    boolean shouldShowPaymentMethodViews();

    void setSelectedCard(CartPaymentOption selectedCard);

    CartPaymentOption getSelectedCard();

    void resetSelectedCard();

    boolean hasCartPaymentOptions();

    /**
     * Read side of the flag set by setUpdatePaymentsForRemoveWarranties. The name does not start
     * with "get" or "is".
     */
    boolean updatePaymentsForRemoveWarranties();

    void setUpdatePaymentsForRemoveWarranties(boolean updatePaymentsForRemoveWarranties);

    /**
     * Read side of the flag set by setRestartPayment.
     */
    boolean shouldRestartPayment();

    void setRestartPayment(boolean restartPayment);

    CharSequence getPaymentInfo();

    List<CartPaymentOptionMethodInstallment> getInstallments();

}
