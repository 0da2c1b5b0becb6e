/*
 * Copies checkout data between the regular checkout form and a flat snapshot used for fast
 * checkout. instanceFromForm reads delivery, shipping address, owner and invoice address fields
 * into a fast Delivery and OwnerInformation, and fillForm writes them back onto a regular form.
 * fillSignUpUser reuses the owner part to prefill a sign-up user. Unqualified Delivery and
 * OwnerInformation refer to this package's classes, which is why the regular form types are
 * written with full package names. Both snapshot objects are created in the constructor and never
 * reassigned, so every method uses them without null checks.
 */
package com.pellenia.pellenia.models.checkout.form.fast;

import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.Owner;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.network.BirthDate;

/**
 * Esta clase contiene una copia de la informacion del checkout
 * para fast checkout.
 */
public class CheckoutForm {

    private Delivery fastDelivery;
    private OwnerInformation fastOwnerInformation;

    public CheckoutForm() {
        fastDelivery = new Delivery();
        fastOwnerInformation = new OwnerInformation();
    }

    /**
     * Requires the regular form's delivery, its shipping and address, and the owner with its own
     * owner and address objects to be non-null, because every value is read through unchecked
     * getter chains. Delivery is copied before owner data, and the two steps write separate
     * snapshot objects.
     */
    public static CheckoutForm instanceFromForm(com.pellenia.pellenia.models.checkout.form.CheckoutForm normalCheckoutForm) {
        CheckoutForm fastForm = new CheckoutForm();
        fastForm.saveDelivery(normalCheckoutForm.getDelivery());
        fastForm.saveOwnerInformation(normalCheckoutForm.getOwner());
        return fastForm;
    }

    private void saveOwnerInformation(com.pellenia.pellenia.models.checkout.form.OwnerInformation owner) {
        saveOwner(owner);
        saveOwnerInvoice(owner);
    }

    /**
     * The postal code is read with getPostalCode here and written back with setZipCode in
     * fillOwnerInvoice, so both sides must keep referring to the same value.
     */
    private void saveOwnerInvoice(com.pellenia.pellenia.models.checkout.form.OwnerInformation owner) {
        fastOwnerInformation.setInvoiceReusedFromDelivery(owner.isInvoiceReusedFromDelivery());
        fastOwnerInformation.setInvoiceLocation(owner.getAddress().getLocation());
        fastOwnerInformation.setInvoiceCity(owner.getAddress().getCity());
        fastOwnerInformation.setInvoiceStreetName(owner.getAddress().getStreet());
        fastOwnerInformation.setInvoiceStreetNumber(owner.getAddress().getNumber());
        fastOwnerInformation.setInvoiceFloor(owner.getAddress().getFloor());
        fastOwnerInformation.setInvoiceApartment(owner.getAddress().getApartment());
        fastOwnerInformation.setInvoiceBetweenStreet1(owner.getAddress().getBetweenStreet1());
        fastOwnerInformation.setInvoiceBetweenStreet2(owner.getAddress().getBetweenStreet2());
        fastOwnerInformation.setInvoiceZipCode(owner.getAddress().getPostalCode());
        fastOwnerInformation.setInvoicePhoneArea(owner.getAddress().getPhoneArea());
        fastOwnerInformation.setInvoicePhoneNumber(owner.getAddress().getPhoneNumber());

    }

    /**
     * Gender becomes two booleans: FEMALE gives female true and male false, MALE gives the
     * reverse, and any other value, including null, gives both false. A missing birthday is stored
     * as null instead of calling asDate on it.
     */
    private void saveOwner(com.pellenia.pellenia.models.checkout.form.OwnerInformation owner) {
        fastOwnerInformation.setOwnerFirstName(owner.getOwner().getFirstName());
        fastOwnerInformation.setOwnerLastName(owner.getOwner().getLastName());
        fastOwnerInformation.setOwnerEmail(owner.getOwner().getEmail());
        fastOwnerInformation.setOwnerPhoneArea(owner.getOwner().getPhoneArea());
        fastOwnerInformation.setOwnerPhoneNumber(owner.getOwner().getPhoneNumber());
        fastOwnerInformation.setOwnerDocumentType(owner.getOwner().getDocumentType());
        fastOwnerInformation.setOwnerDocumentNumber(owner.getOwner().getDocumentNumber());
        fastOwnerInformation.setOwnerBirthday(owner.getOwner().getBirthday() != null ? owner.getOwner().getBirthday().asDate() : null);
        fastOwnerInformation.setOwnerFemale(owner.getOwner().getGenderType() == Owner.Gender.FEMALE);
        fastOwnerInformation.setOwnerMale(owner.getOwner().getGenderType() == Owner.Gender.MALE);
    }

    /**
     * City and location come from the delivery itself, while the street details come from its
     * shipping address; fillDeliveryForm later writes city and location back to both places.
     */
    private void saveDelivery(com.pellenia.pellenia.models.checkout.form.Delivery delivery) {
        fastDelivery.setLocation(delivery.getLocation());
        fastDelivery.setCity(delivery.getCity());
        fastDelivery.setShippingStreetName(delivery.getShipping().getAddress().getStreet());
        fastDelivery.setShippingStreetNumber(delivery.getShipping().getAddress().getNumber());
        fastDelivery.setShippingFloor(delivery.getShipping().getAddress().getFloor());
        fastDelivery.setShippingApartment(delivery.getShipping().getAddress().getApartment());
        fastDelivery.setShippingBetweenStreet1(delivery.getShipping().getAddress().getBetweenStreet1());
        fastDelivery.setShippingBetweenStreet2(delivery.getShipping().getAddress().getBetweenStreet2());
        fastDelivery.setShippingZipCode(delivery.getShipping().getAddress().getPostalCode());
        fastDelivery.setShippingPhoneArea(delivery.getShipping().getAddress().getPhoneArea());
        fastDelivery.setShippingPhoneNumber(delivery.getShipping().getAddress().getPhoneNumber());
    }

    /**
     * Writes every snapshot value onto the given form, passing null for anything that was never
     * saved. It has the same non-null requirements on the form's nested objects as
     * instanceFromForm.
     */
    public void fillForm(com.pellenia.pellenia.models.checkout.form.CheckoutForm form) {
        fillDeliveryForm(form.getDelivery());
        fillOwnerInformationForms(form.getOwner());
    }

    private void fillOwnerInformationForms(com.pellenia.pellenia.models.checkout.form.OwnerInformation owner) {
        fillOwnerForm(owner);
        fillOwnerInvoice(owner);
    }

    private void fillOwnerInvoice(com.pellenia.pellenia.models.checkout.form.OwnerInformation owner) {
        owner.setInvoiceReusedFromDelivery(fastOwnerInformation.isInvoiceReusedFromDelivery());
        owner.getAddress().setLocation(fastOwnerInformation.getInvoiceLocation());
        owner.getAddress().setCity(fastOwnerInformation.getInvoiceCity());
        owner.getAddress().setStreet(fastOwnerInformation.getInvoiceStreetName());
        owner.getAddress().setNumber(fastOwnerInformation.getInvoiceStreetNumber());
        owner.getAddress().setFloor(fastOwnerInformation.getInvoiceFloor());
        owner.getAddress().setApartment(fastOwnerInformation.getInvoiceApartment());
        owner.getAddress().setBetweenStreet1(fastOwnerInformation.getInvoiceBetweenStreet1());
        owner.getAddress().setBetweenStreet2(fastOwnerInformation.getInvoiceBetweenStreet2());
        owner.getAddress().setZipCode(fastOwnerInformation.getInvoiceZipCode());
        owner.getAddress().setPhoneArea(fastOwnerInformation.getInvoicePhoneArea());
        owner.getAddress().setPhoneNumber(fastOwnerInformation.getInvoicePhoneNumber());
    }

    private void fillOwnerForm(com.pellenia.pellenia.models.checkout.form.OwnerInformation owner) {
        owner.getOwner().setFirstName(fastOwnerInformation.getOwnerFirstName());
        owner.getOwner().setLastName(fastOwnerInformation.getOwnerLastName());
        owner.getOwner().setEmail(fastOwnerInformation.getOwnerEmail());
        owner.getOwner().setPhoneArea(fastOwnerInformation.getOwnerPhoneArea());
        owner.getOwner().setPhoneNumber(fastOwnerInformation.getOwnerPhoneNumber());
        owner.getOwner().setDocumentType(fastOwnerInformation.getOwnerDocumentType());
        owner.getOwner().setDocumentNumber(fastOwnerInformation.getOwnerDocumentNumber());
        // Goes through BirthDate.fromDate, the reverse of the asDate conversion done in saveOwner.
        owner.getOwner().setBirthday(BirthDate.fromDate(fastOwnerInformation.getOwnerBirthday()));
        owner.getOwner().setGender(fastOwnerInformation.isOwnerFemale(), fastOwnerInformation.isOwnerMale());
    }

    /**
     * Replaces the shipping address with a new Address from getAddress instead of updating it in
     * place, so any other reference to the old address keeps the old values.
     */
    private void fillDeliveryForm(com.pellenia.pellenia.models.checkout.form.Delivery delivery) {
        delivery.getShipping().setAddress(getAddress());
        delivery.setCity(fastDelivery.getCity());
        delivery.setLocation(fastDelivery.getLocation());
    }

    /**
     * Builds a fresh Address on each call, so changing the returned object never alters the
     * snapshot.
     */
    public Address getAddress() {
        Address address = new Address();
        address.setCity(fastDelivery.getCity());
        address.setLocation(fastDelivery.getLocation());
        address.setStreet(fastDelivery.getShippingStreetName());
        address.setNumber(fastDelivery.getShippingStreetNumber());
        address.setFloor(fastDelivery.getShippingFloor());
        address.setApartment(fastDelivery.getShippingApartment());
        address.setBetweenStreet1(fastDelivery.getShippingBetweenStreet1());
        address.setBetweenStreet2(fastDelivery.getShippingBetweenStreet2());
        address.setZipCode(fastDelivery.getShippingZipCode());
        address.setPhoneArea(fastDelivery.getShippingPhoneArea());
        address.setPhoneNumber(fastDelivery.getShippingPhoneNumber());
        return address;
    }

    /**
     * Uses only owner fields from the snapshot; no address data is copied to the sign-up user.
     */
    public void fillSignUpUser(SignUpUser user) {
        user.setFirstName(fastOwnerInformation.getOwnerFirstName());
        user.setLastName(fastOwnerInformation.getOwnerLastName());
        user.setEmail(fastOwnerInformation.getOwnerEmail());
        user.setDocType(fastOwnerInformation.getOwnerDocumentType());
        user.setDocNumber(fastOwnerInformation.getOwnerDocumentNumber());
        user.setTelephoneAreaCode(fastOwnerInformation.getOwnerPhoneArea());
        user.setTelephoneNumber(fastOwnerInformation.getOwnerPhoneNumber());
        user.setGender(fastOwnerInformation.isOwnerFemale(), fastOwnerInformation.isOwnerMale());
        user.setBirthDate(BirthDate.fromDate(fastOwnerInformation.getOwnerBirthday()));
    }

}
