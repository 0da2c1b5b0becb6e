/*
 * Shows stores in a RecyclerView and narrows them by a text query through Android's Filter. The
 * full list stays in stores, and binding, item count and item ids read filteredStores, which
 * publishResults swaps before redrawing every row. Each row hides any text view with an empty
 * value. The address line gets a distance only when a user location was given and the store has
 * coordinates. Taps go to an OnStoreSelected held through a WeakReference, so the adapter does not
 * keep the listener alive.
 */
package com.pellenia.pellenia.stores;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.LocationUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StoresAdapter extends RecyclerView.Adapter<StoresAdapter.ViewHolder> implements Filterable {

    private final List<Store> stores;
    /**
     * If the listener has been garbage-collected, taps are ignored.
     */
    private final WeakReference<OnStoreSelected> listener;
    /**
     * May be null, in which case no distances are shown.
     */
    private final Location userLocation;
    private List<Store> filteredStores = new ArrayList<>();

    public StoresAdapter(List<Store> stores, OnStoreSelected listener, Location location) {
        this.stores = CollectionUtils.safeList(stores);
        this.listener = new WeakReference<>(listener);
        this.userLocation = location;
        // Starts with the whole list visible; both fields point to the same list instance.
        filteredStores = this.stores;
        // Stable ids come from getItemId below.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Store store = filteredStores.get(position);
        if(store != null) {
            showName(store, holder);
            showAddress(store, holder);
            showStreets(store, holder);
            showOpenTime(store, holder);

            // The listener is looked up at click time, so a reference cleared after binding drops
            // the click silently.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnStoreSelected onStoreSelected = listener.get();
                    if(onStoreSelected != null) {
                        onStoreSelected.onStoreSelected(store);
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is Store.hashCode over all fields, so stores with identical fields share an id,
        // and changing any field changes the id.
        return filteredStores.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return filteredStores.size();
    }

    private void showOpenTime(Store store, ViewHolder holder) {
        if(StringUtils.isNotEmpty(store.getOpenTime())) {
            holder.storeOpenTime.setVisibility(View.VISIBLE);
            holder.storeOpenTime.setText(store.getOpenTime());
        } else {
            holder.storeOpenTime.setVisibility(View.GONE);
            holder.storeOpenTime.setText(null);
        }
    }

    private void showStreets(Store store, ViewHolder holder) {
        Context context = holder.itemView.getContext();
        // getStreetsBetween is built twice, once for the check and once for the text.
        if(StringUtils.isNotEmpty(store.getStreetsBetween(context))) {
            holder.storeBetween.setVisibility(View.VISIBLE);
            holder.storeBetween.setText(store.getStreetsBetween(context));
        } else {
            holder.storeBetween.setVisibility(View.GONE);
            holder.storeBetween.setText(null);
        }
    }

    private void showAddress(Store store, ViewHolder holder) {
        Context context = holder.itemView.getContext();
        if(StringUtils.isNotEmpty(store.getAddress())) {
            StringBuilder sb = new StringBuilder();
            sb.append(store.getAddress());
            // The store_distance resource is formatted with the kilometer text produced by
            // LocationUtils from the user's and the store's locations.
            if (userLocation != null && store.hasValidLocation()) {
                String distance = context.getResources().getString(R.string.store_distance,
                        LocationUtils.readableKilometersDistance(userLocation, store.getLocation()));
                sb.append(distance);
            }
            holder.storeAddress.setVisibility(View.VISIBLE);
            holder.storeAddress.setText(sb.toString());
        } else {
            holder.storeAddress.setVisibility(View.GONE);
            holder.storeAddress.setText(null);
        }

    }

    /**
     * Every show method sets both visibility and text in both branches, because holders are
     * recycled and would otherwise keep the previous row's value.
     */
    private void showName(Store store, ViewHolder holder) {
        if(StringUtils.isNotEmpty(store.getName())) {
            holder.storeName.setVisibility(View.VISIBLE);
            holder.storeName.setText(store.getName());
        } else {
            holder.storeName.setVisibility(View.GONE);
            holder.storeName.setText(null);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call, so filters obtained earlier share no state with
        // it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The lower-cased query is matched against the lower-cased name or address with
                // contains; for example "MAIN" matches the address "Main 12, Springfield".
                final String query = constraint.toString().toLowerCase();
                final FilterResults filterResults = new FilterResults();

                if(StringUtils.isNotEmpty(query.toString())) {
                    final List<Store> filterList = new ArrayList<>(stores.size());
                    for (Store store : stores) {
                        if((StringUtils.isNotEmpty(store.getName())
                                && store.getName().toLowerCase().contains(query))
                                || (StringUtils.isNotEmpty(store.getAddress())
                                && store.getAddress().toLowerCase().contains(query))) {
                                    filterList.add(store);
                        }
                    }
                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                } else {
                    // An empty query restores the full list instance, not a copy.
                    filterResults.values = stores;
                    filterResults.count = stores.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the main thread; the whole list is replaced, so
                // notifyDataSetChanged redraws every row.
                filteredStores = (List<Store>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the four text views once for each inflated row, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView storeName;
        TextView storeAddress;
        TextView storeBetween;
        TextView storeOpenTime;

        public ViewHolder(View itemView) {
            super(itemView);
            storeName = (TextView) itemView.findViewById(R.id.tvStoreName);
            storeAddress = (TextView) itemView.findViewById(R.id.tvStoreAddress);
            storeBetween = (TextView) itemView.findViewById(R.id.tvStoreBetween);
            storeOpenTime = (TextView) itemView.findViewById(R.id.tvStoreOpenTime);
        }
    }

    public interface OnStoreSelected {
        void onStoreSelected(Store store);
    }

}
