/*
 * Turns owner information and delivery, set through separate setters, into text for the checkout
 * summary. Until owner information is set, the text getters return null and the completion and
 * warning checks return false. Each text getter fills a StringBuilder through a helper that joins
 * only the parts present, with separators placed only between them. The invoice address and phone
 * come from the shipping address when the delivery is SHIPPING and the owner reuses it, and
 * otherwise from the owner's own address.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.network.models.BillingData;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.AddressUtils;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.form.Owner;
import com.pellenia.pellenia.models.checkout.form.OwnerInformation;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.PhoneUtils;

public class OwnerInformationSummaryDrawer implements OwnerInformationSummaryDrawable {

  private Context context;
  private OwnerInformation ownerInformation;
  private Delivery delivery;

  public OwnerInformationSummaryDrawer(Context context) {
    this.context = context;
  }

  @Override public void setOwnerInformation(OwnerInformation ownerInformation) {
    this.ownerInformation = ownerInformation;
  }

  @Override public void setDelivery(Delivery delivery) {
    this.delivery = delivery;
  }

  @Override public String getOwnerName() {
    // With owner information present but neither name part set, the result is an empty string, not
    // null.
    if (ownerInformation == null) {
      return null;
    }
    StringBuilder nameBuilder = new StringBuilder();
    Owner owner = ownerInformation.getOwner();
    generateName(owner, nameBuilder);
    return nameBuilder.toString();
  }

  @Override public String getOwnerEmail() {
    if (ownerInformation == null) {
      return null;
    }
    Owner owner = ownerInformation.getOwner();
    return owner.getEmail();
  }

  @Override public String getOwnerPhone() {
    if (ownerInformation == null) {
      return null;
    }
    StringBuilder phoneBuilder = new StringBuilder();
    Owner owner = ownerInformation.getOwner();
    generatePhone(owner, phoneBuilder);
    return phoneBuilder.toString();
  }

  @Override public String getOwnerIdentification() {
    if (ownerInformation == null) {
      return null;
    }

    StringBuilder identificationBuilder = new StringBuilder();
    Owner owner = ownerInformation.getOwner();
    generateIdentification(owner, identificationBuilder);
    return identificationBuilder.toString();
  }

  @Override public String getOwnerBirthday() {
    // Returns null when the birthday is missing instead of formatting it. Otherwise it puts the
    // readable date into the prefix resource string.
    if (ownerInformation == null || ownerInformation.getOwner().getBirthday() == null) {
      return null;
    }

    return context.getResources().getString(R.string.checkout_summary_owner_birthday_prefix,
        DateUtils.getReadableBirthDate(ownerInformation.getOwner().getBirthday()));
  }

  /**
   * The separators depend on which parts exist. Type, number and gender give "type: number ·
   * gender". Number and gender alone give "number · gender". Gender alone gives just the gender
   * text.
   */
  private void generateIdentification(Owner owner, StringBuilder identificationBuilder) {
    boolean hasDocumentType = owner.hasDocumentType();
    boolean hasDocument = owner.hasDocumentNumber();
    boolean hasGender = owner.hasGender();

    if (hasDocumentType) {
      identificationBuilder.append(owner.getDocumentType());
    }

    if (hasDocumentType && hasDocument) {
      identificationBuilder.append(": ");
    }

    if (hasDocument) {
      identificationBuilder.append(owner.getDocumentNumber());
    }

    if (hasGender) {
      if (hasDocumentType || hasDocument) {
        identificationBuilder.append(" · ");
      }
      identificationBuilder.append(getGender(owner));
    }
  }

  private String getGender(Owner owner) {
    // Only MALE and FEMALE map to localized strings.
    switch (owner.getGenderType()) {
      case MALE:
        return context.getResources().getString(R.string.checkout_summary_owner_gender_male);
      case FEMALE:
        return context.getResources().getString(R.string.checkout_summary_owner_gender_female);
      default:
        return null;
    }
  }

  private void generatePhone(Owner owner, StringBuilder phoneBuilder) {
    // When the national phone is null, the builder stays empty and the result is "", with no "Tel:
    // " label.
    String phone = PhoneUtils.nationalPhone(owner.getPhoneArea(), owner.getPhoneNumber());
    if (phone != null) {
      phoneBuilder.append("Tel: ");
      phoneBuilder.append(phone);
    }
  }

  private void generateName(Owner owner, StringBuilder nameBuilder) {
    boolean hasFirstName = owner.hasFirstName();
    boolean hasLastName = owner.hasLastName();

    if (hasFirstName) {
      nameBuilder.append(owner.getFirstName());
    }

    // The space goes in only when both parts exist, so a single part has no stray blank.
    if (hasFirstName && hasLastName) {
      nameBuilder.append(" ");
    }

    if (hasLastName) {
      nameBuilder.append(owner.getLastName());
    }
  }

  @Override public String getInvoiceAddress() {
    if (ownerInformation == null) {
      return null;
    }

    Address billingAddress = getDeliveryAddress(ownerInformation);
    // The location is non-null only for shipping deliveries, so other types format the address
    // without it.
    String deliveryLocation = getDeliveryLocation();

    return AddressUtils.readableAddress(billingAddress, deliveryLocation, false);
  }

  private String getDeliveryLocation() {
    return delivery != null && delivery.getType() == Delivery.DeliveryType.SHIPPING ? delivery.getLocation()
        : null;
  }

  @Override public String getInvoicePhone() {
    return ownerInformation == null ? null
        : AddressUtils.readablePhone(getDeliveryAddress(ownerInformation));
  }

  private Address getDeliveryAddress(OwnerInformation owner) {
    // Both conditions are needed: the delivery must be SHIPPING and the owner must have chosen to
    // reuse it. Otherwise the owner's own billing address is used.
    return delivery != null && delivery.getType() == Delivery.DeliveryType.SHIPPING
        && owner.isInvoiceReusedFromDelivery() ? delivery.getShipping().getAddress()
        : owner.getAddress();
  }

  @Override public boolean isPaymentInformationCompleted() {
    boolean isDataCompleted = false;
    if (ownerInformation != null) {
      isDataCompleted = ownerInformation.isCompleted();
    }
    return isDataCompleted;
  }

  @Override public boolean shouldShowOwnerInformationWarning() {
    boolean isDirty = false;
    if (ownerInformation != null) {
      isDirty = ownerInformation.isDirty();
    }
    return isDirty;
  }

  @Override public Spanned getOwnerInformationWarningText() {
    // The generic error text is used only when there is no owner information at all. Otherwise the
    // owner's dirty message is used even if this warning would not be shown.
    String warningText =
        ownerInformation != null ? ownerInformation.getDirtyMessage()
            : context.getString(R.string.checkout_generic_error);

    return Html.fromHtml(warningText);
  }

  @Override public BillingData getBillingData() {
    return ownerInformation == null ? null : ownerInformation.getBillingData();
  }
}
