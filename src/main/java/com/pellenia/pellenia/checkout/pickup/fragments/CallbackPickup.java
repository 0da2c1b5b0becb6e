/*
 * Contract a host activity implements so pickup fragments can read the store lists and report the
 * option chosen.
 */
package com.pellenia.pellenia.checkout.pickup.fragments;

import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.models.checkout.network.Pickup;

import java.util.List;

public interface CallbackPickup {
    List<Pickup> getPickupList();
    List<Pickup> getRecentPickupList();
    void onSelectOption(Pickup pickup, OptionPickup option);
}
