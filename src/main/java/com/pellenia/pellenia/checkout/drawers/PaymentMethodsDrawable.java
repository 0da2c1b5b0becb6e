/*
 * Lists the methods of one payment option, gives each a title, tracks a single selected method and
 * decides whether the list, the selected row and the edit button are shown.
 */
package com.pellenia.pellenia.checkout.drawers;

import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethod;

import java.util.List;

public interface PaymentMethodsDrawable {

  List<CartPaymentOptionMethod> getPaymentMethods();

  CharSequence getPaymentMethodTitle(CartPaymentOptionMethod paymentMethod, String cardName);

  CartPaymentOptionMethod getPaymentMethod(int position);

  CartPaymentOptionMethod getSelectedPaymentMethod();

  void setSelectedPaymentMethod(CartPaymentOptionMethod paymentMethod);

  boolean shouldShowPaymentMethodsList();

  boolean shouldShowSelectedPaymentMethod();

  boolean shouldShowEditButton();

}
