/*
 * Display data for one pickup store on the map: name, address, hours, availability text and color,
 * recency flag and parking.
 */
package com.pellenia.pellenia.checkout.drawers;

public interface MapPickupStoreDrawable {

    String getStoreName();

    String getStoreAddress();

    String getPickupSchedules();

    String getPickupAvailability();

    int getPickupAvailabilityColor();

    boolean shouldShowLastRecentlySelected();

    String getParkingDescription();

}
