/*
 * Holds the pickup lists and the search query for a pickup-store search, and keeps a filtered list
 * in step with them. setPickups and setQuery both rerun filter, which matches the lowercased query
 * against each store's name and address, or keeps the whole list when the query is empty.
 * updatePickupSearchAdapter must be called afterwards to pass the result to the adapter, and
 * recent pickups are added only while no query is set. The selected pickup and the pickup option
 * are kept as plain state.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;

import com.pellenia.pellenia.adapters.checkout.ListPickupStoreAdapter;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.stores.Store;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class PickupSearchDrawer implements PickupSearchDrawable {

    private final Context context;
    /**
     * Starts empty and changes only when filter runs, so it reflects the lists and query as of the
     * last setPickups or setQuery call.
     */
    private List<Pickup> filteredPickups;
    private List<Pickup> pickups;
    private List<Pickup> recentPickups;
    private Pickup selectedPickup;
    /**
     * Created once with the context; updatePickupSearchAdapter passes it new data instead of
     * replacing it.
     */
    private ListPickupStoreAdapter searchAdapter;
    private String mLastQuery;
    private OptionPickup optionPickup;

    public PickupSearchDrawer(Context context) {
        this.context = context;
        this.filteredPickups = Collections.emptyList();
        this.searchAdapter = new ListPickupStoreAdapter(context);
    }

    public void setPickups(List<Pickup> pickups, List<Pickup> recentPickups) {
        this.pickups = pickups;
        this.recentPickups = recentPickups;
        // Refilters with the previous query, so an active search stays applied when new results
        // arrive.
        filter();
    }

    public void setSelectedPickup(Pickup pickup) {
        this.selectedPickup = pickup;
    }

    @Override
    public void selectListPickup(Pickup pickup) {
        // Same effect as setSelectedPickup; both only store the pickup.
        this.selectedPickup = pickup;
    }

    public List<Pickup> getUnfilteredPickups() {
        return CollectionUtils.safeList(pickups);
    }

    public Pickup getSelectedPickup() {
        return selectedPickup;
    }

    public void setQuery(String query) {
        mLastQuery = query;
        filter();
    }

    private void filter() {
        // An empty query skips matching and keeps the whole list.
        if (StringUtils.isNotEmpty(mLastQuery)) {
            filteredPickups = filterPickups(mLastQuery);
        } else {
            filteredPickups = CollectionUtils.safeList(pickups);
        }
    }

    private List<Pickup> filterPickups(final String text) {
        // Case-insensitive substring test: the query "Cen" matches a store named "Centro" by name,
        // or by address when the address is not empty.
        final String query = text.toLowerCase();
        return CollectionUtils.filter(CollectionUtils.safeList(pickups), new CollectionUtils.Filter<Pickup>() {
            @Override
            public boolean apply(Pickup pickup) {
                Store store = pickup.getStore();
                if (store != null) {
                    String name = store.getName();
                    String address = store.getAddress();
                    return name.toLowerCase().contains(query) ||
                            (StringUtils.isNotEmpty(address) && address.toLowerCase().contains(query));
                }
                // Pickups without a store never match.
                return false;
            }
        });
    }

    public String getLastQuery() {
        return mLastQuery;
    }

    public ListPickupStoreAdapter getPickupSearchAdapter() {
        return searchAdapter;
    }

    public void updatePickupSearchAdapter() {
        // Recent pickups go to the adapter only while no query is set; during a search it gets
        // null for them.
        if (StringUtils.isEmpty(mLastQuery)) {
            searchAdapter.update(filteredPickups, recentPickups);
        } else {
            searchAdapter.update(filteredPickups, null);
        }
    }

    @Override
    public List<Pickup> getRecentPickups() {
        return CollectionUtils.safeList(recentPickups);
    }

    @Override
    public boolean isRecentPickup(Pickup pickup) {
        // Relies on the list's contains, so the result depends on how Pickup defines equality.
        return recentPickups != null && recentPickups.contains(pickup);
    }

    @Override
    public void setOptionPickup(OptionPickup optionPickup) {
        this.optionPickup = optionPickup;
    }

    @Override
    public OptionPickup getOptionPickup() {
        return this.optionPickup;
    }

    @Override
    public List<Pickup> getFilteredPickups() {
        return filteredPickups;
    }

}
