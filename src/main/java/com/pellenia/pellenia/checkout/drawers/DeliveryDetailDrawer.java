/*
 * Answers the delivery detail section's display questions from two separately set, possibly null
 * values: the Fulfillment with what is offered, and the Delivery the user chose. Availability
 * flags read only the fulfillment, and the 'only', 'no option' and 'no shipping' flags are
 * combinations of pickup and shipping availability. Store, schedule and address text come from the
 * delivery and are null while it is unset. Messages fall back to string resources, with the
 * no-option default varying by whether the cart holds multiple products.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.checkout.form.AddressUtils;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.form.Schedule;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class DeliveryDetailDrawer implements DeliveryDetailDrawable {

    private final Context context;
    /**
     * Chooses between the two default texts returned by getNoOptionMessage.
     */
    private final boolean hasCartMultipleProducts;
    /**
     * Set by the caller through setShowUnselectedLocationError and not derived from the delivery
     * or fulfillment.
     */
    private boolean showUnselectedLocationError = false;

    private Fulfillment fulfillment;
    private Delivery delivery;

    public DeliveryDetailDrawer(Context context, boolean hasCartMultipleProducts) {
        this.context = context;
        this.hasCartMultipleProducts = hasCartMultipleProducts;
    }

    @Override
    public void setFulfillment(Fulfillment fulfillment) {
        this.fulfillment = fulfillment;
    }

    @Override
    public void setDelivery(Delivery currentDelivery) {
        this.delivery = currentDelivery;
    }

    @Override
    public boolean isPickupAvailable() {
        return (fulfillment != null && CollectionUtils.isNotEmpty(fulfillment.getPickupList()));
    }

    @Override
    public boolean isShippingAvailable() {
        // Shipping counts as available whenever the fulfillment has a non-null shipping list,
        // while pickup also needs the list to be non-empty.
        return getShipping() != null;
    }

    @Override
    public boolean shouldShowDeliverySelection() {
        // The selection is shown as soon as any fulfillment is set, even one that offers neither
        // mode.
        return fulfillment != null;
    }

    @Override
    public boolean isPickupTheOnlyAvailableOption() {
        return isPickupAvailable() && !isShippingAvailable();
    }

    @Override
    public boolean isShippingTheOnlyAvailableOption() {
        return isShippingAvailable() && !isPickupAvailable();
    }

    @Override
    public Spanned getPickupOptionTitle() {
        String title = isPickupTheOnlyAvailableOption() ? context.getString(R.string.checkout_delivery_pickup_option_only)
                : context.getString(R.string.checkout_delivery_pickup_option);

        // Appends a fixed green label as HTML markup, which Html.fromHtml turns into colored text.
        title += " <font color=\"#0f7300\">¡Gratis!</font>";

        return Html.fromHtml(title);
    }

    @Override
    public boolean shouldShowNoOptionMessage() {
        return !isPickupAvailable() && !isShippingAvailable();
    }

    @Override
    public boolean shouldShowNoOptionShippingMessage() {
        // With pickup available and no shipping this is true; with neither it is false, because
        // shouldShowNoOptionMessage covers that case.
        return !shouldShowNoOptionMessage() && !isShippingAvailable();
    }

    @Override
    public void setShowUnselectedLocationError(boolean showed) {
        this.showUnselectedLocationError = showed;
    }

    @Override
    public boolean shouldShowUnselectedLocationError() {
        return showUnselectedLocationError;
    }

    @Override
    public boolean shouldShowShippingOptionAsSelected() {
        return delivery != null && delivery.getType() == Delivery.DeliveryType.SHIPPING;
    }

    @Override
    public boolean shouldShowPickupOptionAsSelected() {
        // Pickup only shows as selected once a store is chosen; here and below, a set delivery is
        // expected to carry a non-null pickup.
        return delivery != null && delivery.getType() == Delivery.DeliveryType.PICKUP && delivery.getPickup().getStore() != null;
    }

    @Override
    public String getPickupStoreName() {
        return delivery != null ? delivery.getPickup().getStoreName() : null;
    }

    @Override
    public String getPickupStoreAddress() {
        return delivery != null ? delivery.getPickup().getStoreAddress() : null;
    }

    @Override
    public String getPickupSchedules() {
        return delivery != null ? delivery.getPickup().getOpenTime() : null;
    }

    @Override
    public String getPickupAvailability() {
        // A deferred pickup with a date gives the date text, such as '05 de <month> a las 14:30
        // Hs' for day 5 at 14:30. An immediate pickup gives the available-today text. A deferred
        // pickup without a date, or no delivery, gives null.
        if (delivery != null && delivery.getPickup().isDeferred() && delivery.getPickup().getOptionPickup() != null && delivery.getPickup().getOptionPickup().getDate() != null) {
            return context.getResources().getString(R.string.map_pickup_schedule_format,
                    DateUtils.dateFormat(delivery.getPickup().getOptionPickup().getDate()
                            , "dd 'de' MMM 'a las' HH:mm 'Hs'"));
        } else if (delivery != null && !delivery.getPickup().isDeferred()) {
            return context.getResources().getString(R.string.map_pickup_schedule_format_available_today);
        }
        return null;
    }

    @Override
    public int getPickupAvailabilityColor() {
        // Green only for immediate pickup; deferred pickup and a missing delivery both get yellow.
        if (delivery != null && !delivery.getPickup().isDeferred()) {
            return ContextCompat.getColor(context, R.color.checkout_delivery_pickup_button_text_selector_green);
        } else {
            return ContextCompat.getColor(context, R.color.yellow100);
        }
    }

    @Override
    public String getShippingAddress() {
        // A set delivery is expected to carry a non-null shipping part.
        return delivery != null ? AddressUtils.readableAddress(delivery.getShipping().getAddress(), delivery.getLocation(), false) : null;
    }

    @Override
    public String getShippingPhone() {
        return delivery != null ? AddressUtils.readablePhone(delivery.getShipping().getAddress()) : null;
    }

    @Override
    public String getShippingSchedule() {
        if (delivery == null) {
            return null;
        }

        Schedule schedule = delivery.getShipping().getSchedule();

        // Both parts must be non-empty: date 'Mon 5' and time '09-13' give 'Mon 5 - 09-13', while
        // an empty time gives null.
        return StringUtils.isNotEmpty(schedule.getDate()) && StringUtils.isNotEmpty(schedule.getTime()) ? schedule.getDate() + " - " + schedule.getTime() : null;
    }

    @Override
    public String getNoOptionMessage() {
        String message = null;
        // A non-empty message from the fulfillment takes precedence over the local defaults.
        if (fulfillment != null) {
            message = fulfillment.getMessage();
            if (StringUtils.isNotEmpty(message)) {
                return message;
            }
        }

        return hasCartMultipleProducts ?
                context.getString(R.string.checkout_delivery_no_options_default_message_multiple_products_cart) :
                context.getString(R.string.checkout_delivery_no_options_default_message);
    }

    @Override
    public String getNoOptionShippingMessage() {
        // Names the delivery's location when there is one, otherwise falls back to the generic
        // text.
        if (delivery != null && StringUtils.isNotEmpty(delivery.getLocation())) {
            return context.getString(R.string.checkout_delivery_no_shipping_message, delivery.getLocation());
        }

        return context.getString(R.string.checkout_delivery_no_shipping_default_message);
    }

    @Override
    public String getMinimunCost() {
        if (fulfillment != null) {

            // Once a fulfillment is set, its shipping info is expected to be non-null.
            if (fulfillment.getShippingInfo().getMinimumCostDescription() != null) {
                return fulfillment.getShippingInfo().getMinimumCostDescription();
            }
        }
        return null;
    }

    @Override
    public BigDecimal getMinCost() {

        if (fulfillment != null) {

            if (fulfillment.getShippingInfo().getMinimumCost() != null) {
                return fulfillment.getShippingInfo().getMinimumCost();
            }
        }
        return null;
    }

    /**
     * Fully qualified because Delivery in this file means the form model; the shipping list holds
     * the other Delivery class.
     */
    private List<com.pellenia.pellenia.checkout.models.Delivery> getShipping() {
        return fulfillment != null ? fulfillment.getShipping() : null;
    }

}
