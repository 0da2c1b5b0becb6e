/*
 * Reads and writes owner data in a shared CheckoutForm, such as the invoice-reuse flag and the
 * city on the owner's address. It keeps only view state locally: the terms error flag, the
 * retrieved city list and a single form error. The section-specific clear methods reset that error
 * only when it belongs to their section, so clearing one section leaves another section's error in
 * place.
 */
package com.pellenia.pellenia.checkout.drawers;

import com.pellenia.pellenia.checkout.models.CheckoutFormError;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.form.OwnerInformation;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class OwnerInformationDrawer implements OwnerInformationDrawable {

  /**
   * Changes from setSelectedCity and setInvoiceReusedFromDelivery go into this form object, not
   * into fields of the drawer.
   */
  private final CheckoutForm checkout;
  private boolean showTermsAndCondsError = false;
  /**
   * Holds the int default 0 until setFormError or clearFormError assigns it.
   */
  private int formErrorSection;
  private String formErrorReason;
  private List<City> cities;

  public OwnerInformationDrawer(CheckoutForm checkout) {
    this.checkout = checkout;
  }

  @Override public void setInvoiceReusedFromDelivery(boolean invoiceReusedFromDelivery) {
    // The owner is null-checked here, but isInvoiceReusedFromDelivery and the city methods
    // dereference it directly.
    if (getOwner() != null) {
      getOwner().setInvoiceReusedFromDelivery(invoiceReusedFromDelivery);
    }
  }

  @Override public boolean shouldShowReuseInvoiceView() {
    return isShipping();
  }

  @Override public boolean shouldShowTermsAndConditionsError() {
    return showTermsAndCondsError;
  }

  @Override public void setShowTermsAndConditionsError(boolean showTermsAndCondError) {
    showTermsAndCondsError = showTermsAndCondError;
  }

  @Override public boolean isInvoiceReusedFromDelivery() {
    // The && short-circuits, so with any delivery type other than SHIPPING the stored flag is
    // never read and the result is false.
    return isShipping() && checkout.getOwner().isInvoiceReusedFromDelivery();
  }

  @Override public OwnerInformation getOwner() {
    return checkout.getOwner();
  }

  private boolean isShipping() {
    // Requires the form to have a delivery, since its type is read without a null check.
    return checkout.getDelivery().getType() == Delivery.DeliveryType.SHIPPING;
  }

  @Override public void setRetrievedCities(List<City> cities) {
    this.cities = cities;
  }

  @Override public List<City> getRetrievedCities() {
    return CollectionUtils.safeList(cities);
  }

  @Override public void setSelectedCity(City city) {
    // The city is written straight into the owner's address, so the owner and the address must
    // both be non-null.
    getOwnerAddress().setCity(city);
  }

  @Override public City getSelectedCity() {
    return getOwnerAddress().getCity();
  }

  private Address getOwnerAddress() {
    return checkout.getOwner().getAddress();
  }

  @Override public void setFormError(int errorSection, String errorReason) {
    this.formErrorSection = errorSection;
    this.formErrorReason = errorReason;
  }

  @Override public int getFormErrorSection() {
    return formErrorSection;
  }

  @Override public String getFormErrorReason() {
    return formErrorReason;
  }

  @Override public void clearFormError() {
    formErrorSection = CheckoutFormError.CHECKOUT_FORM_ERROR_BILLING_SECTION_NONE;
    formErrorReason = null;
  }

  @Override public void clearBillingAddressFormError() {
    // section 3: billing address
    if (formErrorSection == CheckoutFormError.CHECKOUT_FORM_ERROR_BILLING_SECTION_ADDRESS) {
      clearFormError();
    }
  }

  @Override public void clearTitularFormError() {
    // section 2: titular
    if (formErrorSection == CheckoutFormError.CHECKOUT_FORM_ERROR_BILLING_SECTION_TITULAR) {
      clearFormError();
    }
  }
}
