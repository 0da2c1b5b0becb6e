/*
 * Contract for the state behind the delivery form: the cities retrieved for location search and
 * the one chosen, the received Fulfillment, and a delivery-type error flag. It also has operations
 * that update the current delivery and that save the chosen delivery type into, or reset, a
 * CheckoutForm.
 */
package com.pellenia.pellenia.checkout.drawers;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;

import java.util.List;

public interface DeliveryDrawable {

    List<City> getRetrievedCities();

    void setRetrievedCities(List<City> retrievedCities);

    City getSelectedCity();

    void setSelectedCity(City selectedCity);

    void setFulfillment(Fulfillment fulfillment);

    Fulfillment getFulfillment();

    void setShowDeliveryTypeError(boolean showError);

    boolean shouldShowDeliveryTypeError();

    void updateDelivery(Delivery currentDelivery);

    void saveCurrentDeliveryType(CheckoutForm currentFulfillmetnDeliveryPrefill);

    void resetCheckoutIfNeeded(CheckoutForm currentFulfillmetnDeliveryPrefill);

    String getSelectedLocation();
}
