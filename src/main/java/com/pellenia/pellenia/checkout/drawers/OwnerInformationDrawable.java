/*
 * The owner and billing step of the checkout form: the invoice-reuse toggle, the
 * terms-and-conditions error flag, city lookup and selection, and one form error tagged with an
 * int section code and a reason.
 */
package com.pellenia.pellenia.checkout.drawers;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.OwnerInformation;

import java.util.List;

public interface OwnerInformationDrawable {

  void setInvoiceReusedFromDelivery(boolean invoiceReusedFromDelivery);

  boolean shouldShowReuseInvoiceView();

  boolean isInvoiceReusedFromDelivery();

  OwnerInformation getOwner();

  boolean shouldShowTermsAndConditionsError();

  void setShowTermsAndConditionsError(boolean showTermsAndCondError);

  void setRetrievedCities(List<City> cities);

  List<City> getRetrievedCities();

  void setSelectedCity(City city);

  City getSelectedCity();

  /**
   * The section and the reason are set together. clearFormError drops the error whatever its
   * section is.
   */
  void setFormError(int formErrorSection, String reason);

  int getFormErrorSection();

  String getFormErrorReason();

  void clearFormError();

  void clearBillingAddressFormError();

  void clearTitularFormError();
}
