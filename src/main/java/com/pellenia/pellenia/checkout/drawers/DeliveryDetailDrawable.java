/*
 * Contract for the delivery detail section: which fulfillment modes are offered and selected, and
 * text for the chosen store or the shipping address, phone and schedule. It also covers fallback
 * messages when nothing is offered, the minimum shipping cost as text and amount, and an
 * unselected-location error flag, all fed through setDelivery and setFulfillment.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.text.Spanned;

import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;

import java.math.BigDecimal;

public interface DeliveryDetailDrawable {

    boolean isPickupAvailable();

    boolean isPickupTheOnlyAvailableOption();

    boolean isShippingAvailable();

    boolean isShippingTheOnlyAvailableOption();

    boolean shouldShowDeliverySelection();

    Spanned getPickupOptionTitle();

    boolean shouldShowNoOptionMessage();

    boolean shouldShowNoOptionShippingMessage();

    void setShowUnselectedLocationError(boolean showed);

    boolean shouldShowUnselectedLocationError();

    boolean shouldShowShippingOptionAsSelected();

    boolean shouldShowPickupOptionAsSelected();

    String getShippingAddress();

    String getShippingPhone();

    String getShippingSchedule();

    String getPickupStoreName();

    String getPickupStoreAddress();

    String getPickupSchedules();

    String getPickupAvailability();

    int getPickupAvailabilityColor();

    String getNoOptionMessage();

    /**
     * Text description of the minimum cost; getMinCost returns the amount itself.
     */
    String getMinimunCost();

    BigDecimal getMinCost();

    String getNoOptionShippingMessage();

    void setDelivery(Delivery currentDelivery);

    void setFulfillment(Fulfillment fulfillment);
}
