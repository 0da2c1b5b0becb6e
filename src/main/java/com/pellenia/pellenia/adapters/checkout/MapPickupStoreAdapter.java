/*
 * Supplies a ViewPager with one map store fragment per pickup store. setStores copies the stores
 * into an adapter-owned list and records the recent list, which getItem uses to flag the store
 * matching the first recent entry. Created fragments are recorded by position in a SparseArray as
 * the pager instantiates them, and the array is cleared when the stores are replaced.
 */
package com.pellenia.pellenia.adapters.checkout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pellenia.pellenia.fragments.checkout.delivery.MapPickupStoreFragment;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MapPickupStoreAdapter extends FragmentStatePagerAdapter {

    private final List<Pickup> pickupList;
    private SparseArray<MapPickupStoreFragment> fragments;
    private List<Pickup> recentPickupList;

    public MapPickupStoreAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // The list is final and adapter-owned; setStores refills it instead of replacing it, so
        // the reference returned by getPickupList stays valid.
        this.pickupList = new ArrayList<>();
        this.fragments = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        Pickup mPickup = pickupList.get(position);
        // The flag is computed from the recent list at the moment the fragment is created.
        return MapPickupStoreFragment.newInstance(mPickup, isLastRecentlySelected(mPickup));
    }

    private boolean isLastRecentlySelected(Pickup pickup) {
        if (CollectionUtils.isNotEmpty(recentPickupList)) {
            String lastStoreIdSelected = recentPickupList.get(0).getStoreId();
            if (lastStoreIdSelected != null) {
                return lastStoreIdSelected.equalsIgnoreCase(pickup.getStoreId());
            }
        }
        return false;
    }

    public List<Pickup> getPickupList() {
        return pickupList;
    }

    @Override
    public int getCount() {
        return pickupList.size();
    }

    /**
     * The list is refilled and the recorded fragments are dropped. The pager is not notified here.
     */
    public void setStores(List<Pickup> stores, List<Pickup> recentPickupList) {
        pickupList.clear();
        if (CollectionUtils.isNotEmpty(stores)) {
            pickupList.addAll(stores);
        }
        fragments.clear();
        this.recentPickupList = recentPickupList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state instead of calling
        // getItem, so this records whichever instance is actually shown at that position.
        MapPickupStoreFragment fragment = (MapPickupStoreFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

}
