/*
 * A read-only summary of the owner step: it takes owner information and delivery, then supplies
 * display strings for name, contact, identification, birthday, invoice address and phone, the
 * completion and warning state, and billing data.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.text.Spanned;

import com.pellenia.pellenia.checkout.network.models.BillingData;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.form.OwnerInformation;

public interface OwnerInformationSummaryDrawable {

  void setOwnerInformation(OwnerInformation ownerInformation);

  void setDelivery(Delivery delivery);

  String getOwnerName();

  String getOwnerEmail();

  String getOwnerPhone();

  String getOwnerIdentification();

  String getOwnerBirthday();

  String getInvoiceAddress();

  String getInvoicePhone();

  boolean isPaymentInformationCompleted();

  boolean shouldShowOwnerInformationWarning();

  Spanned getOwnerInformationWarningText();

  BillingData getBillingData();
}
