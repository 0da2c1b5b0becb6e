/*
 * Lists pickup stores in a sectioned RecyclerView, with a "recent stores" section before an
 * "available stores" section, each under a header row. update rebuilds the sections, and the base
 * class maps positions to headers or elements and calls the bind hooks. Each store row is rendered
 * through a MapPickupStoreDrawer, which supplies name, address, schedules, availability and
 * parking text, plus colored option lines that are rebuilt on each bind. The recent list is kept
 * so that a row can be marked when its store matches the first recent store, and taps go to an
 * optional listener.
 */
package com.pellenia.pellenia.adapters.checkout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.drawers.MapPickupStoreDrawable;
import com.pellenia.pellenia.checkout.drawers.MapPickupStoreDrawer;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.SimpleSectionedRecyclerViewAdapter;

import java.util.List;

public class ListPickupStoreAdapter extends SimpleSectionedRecyclerViewAdapter<String, Pickup, RecyclerView.ViewHolder> {

    /**
     * These two values are the only view types onCreateViewHolder accepts, and they must not
     * collide.
     */
    private static final int HEADER_VIEW_TYPE = 123;
    private static final int ITEM_VIEW_TYPE = 456;

    /**
     * Loaded once from resources in the constructor and used as the header titles of the two
     * sections.
     */
    private String pickupListHeader, recentPickupListHeader;

    private List<Pickup> mRecentPickupList;

    /**
     * The sections are cleared first, so each call replaces the previous content. A null or empty
     * list adds no section, and so no header. The recent section is always added before the
     * available one.
     */
    public void update(List<Pickup> pickupList, List<Pickup> recentPickupList) {
        clearSections();

        final boolean hasRecentPickupList = CollectionUtils.isNotEmpty(recentPickupList);
        final boolean hasPickupList = CollectionUtils.isNotEmpty(pickupList);

        if(hasRecentPickupList) {
            // The field is assigned only when the new recent list is non-empty.
            mRecentPickupList = recentPickupList;
            addSection(HEADER_VIEW_TYPE, recentPickupListHeader, mRecentPickupList);
        }

        if(hasPickupList) {
            addSection(HEADER_VIEW_TYPE, pickupListHeader, pickupList);
        }

        notifyDataSetChanged();
    }

    /**
     * Only the first recent entry counts as the last selection. Store IDs are compared ignoring
     * case, and a null ID on that first entry never matches.
     */
    private boolean isLastRecentlySelected(Pickup pickup) {
        if(CollectionUtils.isNotEmpty(mRecentPickupList)) {
            String lastStoreIdSelected = mRecentPickupList.get(0).getStoreId();
            if (lastStoreIdSelected != null) {
                return lastStoreIdSelected.equalsIgnoreCase(pickup.getStoreId());
            }
        }
        return false;
    }

    public ListPickupStoreAdapter(Context context) {

        this.recentPickupListHeader = context.getString(R.string.search_pickup_recent_stores);
        this.pickupListHeader = context.getString(R.string.search_pickup_available_stores);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_VIEW_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pickup_list_selection_element, parent, false);
            return new ItemViewHolder(itemView);
        }

        if (viewType == HEADER_VIEW_TYPE) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pickup_list_selection_element_header, parent, false);
            return new HeaderViewHolder(headerView);
        }

        // Any view type other than the two constants fails fast instead of returning no holder.
        throw new RuntimeException(getClass().toString() + " could not create view for view type " + viewType);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section, String thing) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.setText(thing);
    }

    @Override
    protected void onBindSectionElementViewHolder(RecyclerView.ViewHolder holder, int section, int position,
                                                  Pickup thing) {
        ((ItemViewHolder) holder).showPickup(thing, isLastRecentlySelected(thing));
    }

    /**
     * Every element of every section uses the same row layout.
     */
    @Override
    public int getSectionItemViewType(int section, int position) {
        return ITEM_VIEW_TYPE;
    }

    private OnPickupStoreClickListener mListener;

    public interface OnPickupStoreClickListener {
        void onPickupStoreClick(Pickup pickup);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView addressView;
        private final TextView schedulesView;
        private final TextView tvPickupCost;
        private final LinearLayout linearOption;
        private final TextView parking;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvStoreName);
            addressView = (TextView) itemView.findViewById(R.id.tvStoreAddress);
            schedulesView = (TextView) itemView.findViewById(R.id.tvPickupSchedules);
            tvPickupCost = (TextView) itemView.findViewById(R.id.tvPickupCost);
            linearOption = (LinearLayout) itemView.findViewById(R.id.linearOption);
            parking = (TextView) itemView.findViewById(R.id.parkingDescription);
        }

        void showPickup(final Pickup item, boolean isLastRecentlySelectedStore) {
            // Holders are recycled, so option lines added for a previous store must be removed
            // before new ones are added.
            linearOption.removeAllViews();
            Context context = itemView.getContext();
            MapPickupStoreDrawable mapPickupStoreDrawable = new MapPickupStoreDrawer(context, item, isLastRecentlySelectedStore);

            setTextOrRemoveView(nameView, mapPickupStoreDrawable.getStoreName());
            setTextOrRemoveView(addressView, mapPickupStoreDrawable.getStoreAddress());
            setTextOrRemoveView(schedulesView, mapPickupStoreDrawable.getPickupSchedules());

            // Deferred stores list each option that has a long description, yellow when it has a
            // cost and grey otherwise. Other stores get at most one green availability line.
            if (item.isDeferred()) {
                for (OptionPickup optionPickup : CollectionUtils.safeIterable(item.getOptionPickup())) {
                    if (StringUtils.isNotEmpty(optionPickup.getLongDescription())) {
                        if (optionPickup.getCost() != null) {
                            addOption(context.getString(R.string.bullet_point, optionPickup.getLongDescription()), ContextCompat.getColor(context, R.color.yellow100), linearOption);
                        } else {
                            addOption(context.getString(R.string.bullet_point, optionPickup.getLongDescription()), ContextCompat.getColor(context, R.color.grey120), linearOption);
                        }
                    }
                }
            } else {
                if (StringUtils.isNotEmpty(mapPickupStoreDrawable.getPickupAvailability())) {
                    addOption(context.getString(R.string.bullet_point, mapPickupStoreDrawable.getPickupAvailability()), ContextCompat.getColor(context, R.color.green60), linearOption);
                }
            }
            // Parking is hidden rather than left blank, so a recycled row does not keep a previous
            // store's text.
            if (StringUtils.isNotEmpty(mapPickupStoreDrawable.getParkingDescription())) {
                parking.setVisibility(View.VISIBLE);
                parking.setText(mapPickupStoreDrawable.getParkingDescription());
            } else {
                parking.setVisibility(View.GONE);
            }

            // The listener field is read at click time, so a listener set after binding still
            // receives taps. The captured item is the store bound here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onPickupStoreClick(item);
                    }
                }
            });
        }

        /**
         * A null view is skipped; empty text hides the view so that it takes no space.
         */
        private void setTextOrRemoveView(TextView textView, String text) {
            if (textView != null) {
                if (StringUtils.isNotEmpty(text)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);
        }

        void setText(String text) {
            tvHeader.setText(text);
        }
    }

    /**
     * Inflates without attaching, so the returned view is the row itself, then adds it to the
     * container.
     */
    private void addOption(String text, int color, ViewGroup option) {
        View view = LayoutInflater.from(option.getContext()).inflate(R.layout.item_option_pickup, option, false);
        TextView tvDeferredDescription = (TextView) view.findViewById(R.id.tvPickupCost);
        tvDeferredDescription.setText(text);
        tvDeferredDescription.setTextColor(color);
        option.addView(view);
    }

    public void setOnPickupStoreClickListener(OnPickupStoreClickListener listener) {
        this.mListener = listener;
    }

}
