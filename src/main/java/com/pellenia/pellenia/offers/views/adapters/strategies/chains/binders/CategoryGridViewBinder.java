/*
 * Shows a CategoryGrid offer as a vertical list whose root view is a RecyclerView with a
 * CategoryGridAdapter. bind passes the listener, the holder's saving color and the grid to the
 * adapter. It then sets the initial prefetch count to the adapter's item count before refreshing.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.CategoryGrid;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.CategoryGridAdapter;

public class CategoryGridViewBinder extends OfferViewBinder {

    @Override
    public OffersViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.offer_component_category_grid, parent, false);
        return new CategoryGridViewHolder(view);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull OffersViewHolder viewHolder, @NonNull Offer offer, int position, @Nullable final OnOpenOfferListener listener) {
        CategoryGrid grid = (CategoryGrid) offer;
        CategoryGridViewHolder cgvh = (CategoryGridViewHolder) viewHolder;
        cgvh.adapter.setListener(listener);
        cgvh.adapter.setSavingColor(cgvh.getSavingColor());
        // The grid is set before getItemCount is read below, so the count comes from the adapter
        // after it has this grid.
        cgvh.adapter.setGrid(grid);
        cgvh.layout.setItemPrefetchEnabled(true);
        // Prefetches as many items as the adapter reports; if it reports 6, all 6 are prepared
        // when the list first comes into view.
        cgvh.layout.setInitialPrefetchItemCount(cgvh.adapter.getItemCount());
        cgvh.adapter.notifyDataSetChanged();
    }

    private static class CategoryGridViewHolder extends OffersViewHolder {

        final RecyclerView items;
        final CategoryGridAdapter adapter;
        /**
         * The layout manager is kept as a field because bind adjusts its prefetch settings on each
         * call.
         */
        final LinearLayoutManager layout;

        CategoryGridViewHolder(View itemView) {
            super(itemView);
            this.items = (RecyclerView) itemView;
            this.adapter = new CategoryGridAdapter(itemView.getContext());
            this.items.setAdapter(this.adapter);
            this.layout = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
            this.items.setLayoutManager(this.layout);
        }
    }
}
