/*
 * Adapts one network Pickup into map-card texts and colors. Store fields are null-guarded, because
 * the pickup may carry no store. Availability text and color both branch on whether the pickup is
 * deferred. The recently-selected flag is fixed at construction.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.utils.DateUtils;

public class MapPickupStoreDrawer implements MapPickupStoreDrawable {

    private final Context context;
    private final Pickup pickup;
    private final boolean isLastRecentlySelected;

    public MapPickupStoreDrawer(Context context, Pickup pickup, boolean isLastRecentlySelected) {
        this.context = context;
        this.pickup = pickup;
        this.isLastRecentlySelected = isLastRecentlySelected;
    }

    @Override
    public String getStoreName() {
        return pickup.getStore() != null ? pickup.getStore().getName() : null;
    }

    @Override
    public String getStoreAddress() {
        return pickup.getStore() != null ? pickup.getStore().getAddress() : null;
    }

    @Override
    public String getPickupSchedules() {
        return pickup.getStore() != null ? pickup.getStore().getOpenTime() : null;
    }

    @Override
    public String getPickupAvailability() {
        String pickupMessage = null;
        // A deferred pickup with a date shows that date in the schedule format. A non-deferred
        // pickup shows "available today". A deferred pickup without a date gets null.
        if (pickup.isDeferred() && pickup.getDate() != null) {
            pickupMessage = context.getResources().getString(R.string.map_pickup_schedule_format, DateUtils.dateFormat(pickup.getDate(), "dd 'de' MMM 'a las' HH:mm 'Hs'"));
        } else if (!pickup.isDeferred()) {
            pickupMessage = context.getResources().getString(R.string.map_pickup_schedule_format_available_today);
        }
        return pickupMessage;
    }

    @Override
    public int getPickupAvailabilityColor() {
        // Uses the same deferred split as the text, but a deferred pickup without a date still
        // gets yellow.
        return !pickup.isDeferred() ? ContextCompat.getColor(context, R.color.checkout_delivery_pickup_button_text_selector_green) : ContextCompat.getColor(context, R.color.yellow100);
    }

    @Override
    public boolean shouldShowLastRecentlySelected() {
        return isLastRecentlySelected;
    }

    @Override
    public String getParkingDescription() {
        // Unlike the store fields, this reads straight from the pickup with no store check.
        return pickup.getParkingDescription();
    }
}
