/*
 * Drives a RecyclerView through a swappable strategy object, forwarding every adapter callback to
 * the current strategy. The adapter starts on the loading strategy, which doubles as the
 * empty-data strategy. setOffers switches to the data strategy once non-null offers arrive and
 * then refreshes the whole list. Stop and remove calls go to both strategies, while start calls go
 * only to the current one.
 */
package com.pellenia.pellenia.offers.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.Offers;
import com.pellenia.pellenia.offers.models.components.HourlyOffers;
import com.pellenia.pellenia.offers.views.adapters.strategies.OffersStrategy;

public class OffersAdapter extends RecyclerView.Adapter<OffersViewHolder> {

    private OffersStrategy strategy;
    private OffersStrategy emptyDataStrategy;
    private OffersStrategy dataStrategy;
    private Offers offers;

    public OffersAdapter(OffersStrategy loadingStrategy, OffersStrategy dataStrategy) {
        this.strategy = loadingStrategy;
        this.emptyDataStrategy = loadingStrategy;
        this.dataStrategy = dataStrategy;
        // Stable ids let RecyclerView match holders across notifyDataSetChanged, so the strategy's
        // getItemId must return the same id for the same item.
        setHasStableIds(true);
    }

    @Override
    public OffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return strategy.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return strategy.getItemViewType(position).getValue();
    }

    @Override
    public void onBindViewHolder(OffersViewHolder holder, int position) {
        // A null item leaves the holder unbound rather than passing null to the strategy.
        Offer offer = strategy.getItem(position);
        if (offer != null) {
            strategy.onBindViewHolder(holder, offer, position);
        }
    }

    @Override
    public int getItemCount() {
        return strategy.getCount();
    }

    @Override
    public long getItemId(int position) {
        return strategy.getItemId(position);
    }

    @Override
    public void onViewAttachedToWindow(OffersViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        strategy.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(OffersViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        strategy.onViewDetachedFromWindow(holder);
    }

    public void startAnimations() {
        strategy.startAnimations();
    }

    public void cancelAnimations() {
        strategy.cancelAnimations();
    }

    public void setOffers(Offers offersData) {
        this.offers = offersData;
        // The data strategy receives the new offers, null included, before the adapter decides
        // which strategy to use.
        dataStrategy.setOffers(offersData);
        updateStrategy();
        notifyDataSetChanged();
    }

    private void updateStrategy() {
        // The outgoing strategy's controls are stopped before the switch, because stopping
        // afterwards would reach the incoming strategy instead.
        strategy.stopViewControls();
        strategy = offers == null ? emptyDataStrategy : dataStrategy;
    }

    public void stopViewControls() {
        dataStrategy.stopViewControls();
        emptyDataStrategy.stopViewControls();
    }

    public void startViewControls() {
        strategy.startViewControls();
    }

    public void removeViewControls() {
        dataStrategy.removeViewControls();
        emptyDataStrategy.removeViewControls();
    }

    /**
     * Margins are shown by default and are suppressed only for an HourlyOffers entry without a
     * main element. The position is looked up in the offers directly, not through the strategy.
     */
    public boolean shouldShowMarginsForOffer(int position) {
        boolean shouldShow = true;
        if (offers != null) {
            Offer offer = offers.getOffer(position);
            if (offer instanceof HourlyOffers) {
                HourlyOffers hourlyOffers = (HourlyOffers) offer;
                shouldShow = hourlyOffers.getMainElement() != null;
            }
        }
        return shouldShow;
    }
}
