/*
 * Holds the payment-selection state for checkout: the loaded list of cart payment options and a
 * chain of selections from card to payment method to installment, plus two flags for refreshing
 * and restarting payment. Resetting one level of the chain also clears every level below it, so
 * resetSelectedCard leaves no method or installment behind. The visibility queries check that the
 * options list is non-empty and that the earlier selections are made. getPaymentInfo shows the
 * selected card's formatted message, or a refund warning string from resources when there is none.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethod;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethodInstallment;
import com.pellenia.pellenia.checkout.models.Message;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class MethodsDrawer implements MethodsDrawable {

  private final Context context;

  /**
   * Null means the options have not been set yet. hasCartPaymentOptions and
   * shouldShowPaymentOptions test for null only, while hasNetworkModel also needs at least one
   * element.
   */
  private List<CartPaymentOption> options;
  private CartPaymentOption selectedCard;
  private CartPaymentOptionMethod selectedPaymentMethod;
  private CartPaymentOptionMethodInstallment selectedInstallment;

  private boolean updatePayments;
  private boolean restartPayment;

  public MethodsDrawer(Context context) {
    this.context = context;
  }

  @Override public List<CartPaymentOption> getCartPaymentOptions() {
    return CollectionUtils.safeList(options);
  }

  @Override public void setCartPaymentOptions(List<CartPaymentOption> cartPaymentOptions) {
    this.options = cartPaymentOptions;
  }

  @Override public void setSelectedCard(CartPaymentOption selectedCard) {
    this.selectedCard = selectedCard;
  }

  /**
   * Clearing the card also clears the method and then the installment, so no method stays selected
   * without a card.
   */
  @Override public void resetSelectedCard() {
    selectedCard = null;
    resetSelectedPaymentMethod();
  }

  @Override public CartPaymentOption getSelectedCard() {
    return this.selectedCard;
  }

  @Override public void setSelectedPaymentMethod(CartPaymentOptionMethod selectedPaymentMethod) {
    this.selectedPaymentMethod = selectedPaymentMethod;
  }

  @Override public void resetSelectedPaymentMethod() {
    selectedPaymentMethod = null;
    resetSelectedInstallment();
  }

  @Override public CartPaymentOptionMethod getSelectedPaymentMethod() {
    return this.selectedPaymentMethod;
  }

  @Override public void setSelectedInstallment(CartPaymentOptionMethodInstallment installment) {
    this.selectedInstallment = installment;
  }

  @Override public void resetSelectedInstallment() {
    selectedInstallment = null;
  }

  @Override public CartPaymentOptionMethodInstallment getSelectedInstallment() {
    return selectedInstallment;
  }

  @Override public boolean hasCartPaymentOptions() {
    // An empty list still counts as having options here, unlike hasNetworkModel.
    return options != null;
  }

  @Override public boolean shouldShowPaymentMethodViews() {
    return hasNetworkModel() && hasSelectedCard();
  }

  private boolean hasSelectedPaymentMethod() {
    return selectedPaymentMethod != null;
  }

  private boolean hasSelectedCard() {
    return selectedCard != null;
  }

  private boolean hasNetworkModel() {
    return CollectionUtils.isNotEmpty(options);
  }

  /**
   * Example: options hold one entry and a card is selected but no method is. Payment method views
   * then show and installment views do not.
   */
  @Override public boolean shouldShowInstallmentsViews() {
    return hasNetworkModel() && hasSelectedCard() && hasSelectedPaymentMethod();
  }

  @Override public List<CartPaymentOptionMethodInstallment> getInstallments() {
    // Reads the selection through the getter and returns the method's own installment list. Only a
    // missing method gives an empty list.
    CartPaymentOptionMethod selectedPaymentMethod = getSelectedPaymentMethod();
    if (selectedPaymentMethod != null) {
      return selectedPaymentMethod.getInstallments();
    }
    return Collections.emptyList();
  }

  @Override public CharSequence getPaymentInfo() {
    CartPaymentOption selectedOption = getSelectedCard();

    CharSequence message = null;

    // Each link is checked for null, so a missing card, message or formatted text all end in the
    // resource fallback.
    if (selectedOption != null) {
      Message messageObject = selectedOption.getMessage();
      if (messageObject != null) {
        message = messageObject.getFormattedText();
      }
    }

    if (message != null) {
      return message;
    }

    return context.getText(R.string.checkout_payment_refund_warning);
  }

  @Override public boolean updatePaymentsForRemoveWarranties() {
    return updatePayments;
  }

  @Override public void setUpdatePaymentsForRemoveWarranties(boolean updatePayments) {
    this.updatePayments = updatePayments;
  }

  @Override public boolean shouldShowPaymentOptions() {
    // Options show when they were never set, or when the remove-warranties flag asks for a
    // refresh. A set list with the flag off hides them, even if that list is empty.
    return options == null || updatePayments;
  }

  @Override public void setRestartPayment(boolean restartPaymentResource) {
    restartPayment = restartPaymentResource;
  }

  @Override public boolean shouldRestartPayment() {
    return restartPayment;
  }

}
