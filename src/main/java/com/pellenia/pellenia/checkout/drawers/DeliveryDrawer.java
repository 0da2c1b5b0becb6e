/*
 * Holds the state of the delivery step: the retrieved cities, the chosen fulfillment, the selected
 * city and a CityAutocompleteDrawer that gives its label, plus a flag for the delivery-type error.
 * Choosing a fulfillment clears that error flag. Callers must run saveCurrentDeliveryType before
 * resetCheckoutIfNeeded, which compares the form's current delivery against that snapshot.
 * Depending on what changed, it resets payment or copies the delivery address into the owner
 * address.
 */
package com.pellenia.pellenia.checkout.drawers;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class DeliveryDrawer implements DeliveryDrawable {

    /**
     * Snapshot taken by saveCurrentDeliveryType. Both private checks dereference it, so it must be
     * set before resetCheckoutIfNeeded runs.
     */
    private Delivery savedDelivery;
    private List<City> cities;
    private Fulfillment fulfillment;
    private City city;
    private CityAutocompleteDrawer cityDrawer;
    private boolean showDeliveryTypeError;

    public DeliveryDrawer() {
        showDeliveryTypeError = false;
    }

    @Override
    public void setRetrievedCities(final List<City> cities) {
        this.cities = cities;
    }

    @Override
    public List<City> getRetrievedCities() {
        return CollectionUtils.safeList(cities);
    }

    @Override
    public void setFulfillment(final Fulfillment fulfillment) {
        this.fulfillment = fulfillment;
        // Picking a fulfillment counts as answering the delivery-type prompt, so any pending error
        // is cleared.
        this.showDeliveryTypeError = false;
    }

    @Override
    public Fulfillment getFulfillment() {
        return fulfillment;
    }

    @Override
    public void setSelectedCity(final City city) {
        this.city = city;
        // A null city keeps the previous cityDrawer, so getSelectedLocation can still return the
        // earlier label while getSelectedCity returns null.
        if (city != null) {
            cityDrawer = new CityAutocompleteDrawer(city);
        }
    }

    @Override
    public City getSelectedCity() {
        return city;
    }

    @Override
    public String getSelectedLocation() {
        return cityDrawer != null ? cityDrawer.toString() : null;
    }

    @Override
    public void updateDelivery(final Delivery delivery) {
        if (delivery != null && fulfillment != null) {
            fulfillment.getShipping();
        }
    }

    @Override
    public void setShowDeliveryTypeError(boolean showDeliveryTypeError) {
        this.showDeliveryTypeError = showDeliveryTypeError;
    }

    @Override
    public boolean shouldShowDeliveryTypeError() {
        return showDeliveryTypeError;
    }

    @Override
    public void saveCurrentDeliveryType(CheckoutForm form) {
        savedDelivery = form.getDelivery();
    }

    @Override
    public void resetCheckoutIfNeeded(CheckoutForm form) {
        // Payment is reset and the delivery is marked edited when the type changed, the shipping
        // calendar changed, or the pickup changed. For example, going from SHIPPING to PICKUP
        // always resets.
        if (shouldResetCheckoutPayment(form)) {
            form.resetPayment();
            form.deliveryEdited();
        }
        // This check is independent of the reset above, so both actions can run in one call.
        if (shouldReuseInvoiceWhenChangeToPickup(form)) {
            form.copyDeliveryAddressIntoOwnerAddress();
        }
    }

    private boolean shouldReuseInvoiceWhenChangeToPickup(CheckoutForm form) {
        // True only for a switch from SHIPPING to PICKUP while the owner's invoice reuses the
        // delivery address, so that address is carried over before shipping data is gone.
        return savedDelivery.getType() == Delivery.DeliveryType.SHIPPING && form.getDeliveryType() == Delivery.DeliveryType.PICKUP && form.getOwner().isInvoiceReusedFromDelivery();
    }

    private boolean shouldResetCheckoutPayment(CheckoutForm form) {
        // A null shipping calendar on the form never triggers the calendar case. In the PICKUP
        // case the form's pickup must be non-null, because equals is called on it.
        return form.getDeliveryType() != savedDelivery.getType() || (form.getDeliveryType() == Delivery.DeliveryType.SHIPPING && form.getShippingCalendarId() != null && !form.getShippingCalendarId().equals(savedDelivery.getShippingCalendarId())) || (form.getDeliveryType() == Delivery.DeliveryType.PICKUP && !form.getDelivery().getPickup().equals(savedDelivery.getPickup()));
    }
}
