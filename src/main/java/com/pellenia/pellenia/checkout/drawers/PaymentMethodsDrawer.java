/*
 * Presents the methods of a single CartPaymentOption, which may be null, as a pick list. Selecting
 * a method hides the list and shows the chosen method. The edit button appears only when a method
 * is selected and there are at least two methods to switch between.
 */
package com.pellenia.pellenia.checkout.drawers;

import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethod;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class PaymentMethodsDrawer implements PaymentMethodsDrawable {

  private final CartPaymentOption option;
  private CartPaymentOptionMethod selectedPaymentMethod;

  public PaymentMethodsDrawer(CartPaymentOption option) {
    this.option = option;
  }

  @Override public List<CartPaymentOptionMethod> getPaymentMethods() {
    // A null option gives an empty list, so the list and edit checks treat it as having no
    // methods.
    return option != null ? option.getMethods()
        : Collections.<CartPaymentOptionMethod>emptyList();
  }

  @Override public CharSequence getPaymentMethodTitle(CartPaymentOptionMethod paymentMethod, String cardName) {
    // Title fallback: no method name gives the card name, a name with no bank gives the plain
    // name, and a name with a bank gives a span with bold text.
    String methodName = paymentMethod.getName();
    if (StringUtils.isEmpty(methodName)) {
      return cardName;
    }

    String bankName = paymentMethod.getBankName();
    if (StringUtils.isEmpty(bankName)) {
      return methodName;
    }

    CharSequence tileSpan = StringUtils.asSpannedWithTextToBold(methodName, bankName);

    return tileSpan;
  }

  @Override public CartPaymentOptionMethod getPaymentMethod(int position) {
    // The position must be inside the method list; List.get throws IndexOutOfBoundsException
    // otherwise.
    return getPaymentMethods().get(position);
  }

  @Override public CartPaymentOptionMethod getSelectedPaymentMethod() {
    return selectedPaymentMethod;
  }

  @Override public void setSelectedPaymentMethod(CartPaymentOptionMethod paymentMethod) {
    selectedPaymentMethod = paymentMethod;
  }

  @Override public boolean shouldShowPaymentMethodsList() {
    return CollectionUtils.isNotEmpty(getPaymentMethods()) && selectedPaymentMethod == null;
  }

  @Override public boolean shouldShowSelectedPaymentMethod() {
    return selectedPaymentMethod != null;
  }

  @Override public boolean shouldShowEditButton() {
    // Example: with a single method selected, the size is 1, so there is nothing to switch to and
    // no edit button appears.
    return CollectionUtils.safeSize(getPaymentMethods()) > 1 && selectedPaymentMethod != null;
  }

}
