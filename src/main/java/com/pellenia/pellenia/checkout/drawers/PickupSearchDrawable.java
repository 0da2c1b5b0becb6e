/*
 * Declares the state that a pickup-store search reads and writes: the full and recent pickup
 * lists, a text query that narrows them, the chosen pickup and pickup option, and the list adapter
 * that shows the result.
 */
package com.pellenia.pellenia.checkout.drawers;

import com.pellenia.pellenia.adapters.checkout.ListPickupStoreAdapter;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.models.checkout.network.Pickup;

import java.util.List;

public interface PickupSearchDrawable {

    void setPickups(List<Pickup> result, List<Pickup> recentPickups);

    void setSelectedPickup(Pickup pickup);

    void selectListPickup(Pickup pickup);

    List<Pickup> getUnfilteredPickups();

    List<Pickup> getFilteredPickups();

    Pickup getSelectedPickup();

    void setQuery(String query);

    String getLastQuery();

    ListPickupStoreAdapter getPickupSearchAdapter();

    void updatePickupSearchAdapter();

    List<Pickup> getRecentPickups();

    boolean isRecentPickup(Pickup pickup);

    void setOptionPickup(OptionPickup optionPickup);

    OptionPickup getOptionPickup();

}
