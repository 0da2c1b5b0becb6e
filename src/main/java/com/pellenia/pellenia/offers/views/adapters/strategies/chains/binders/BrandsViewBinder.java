/*
 * Shows a Brands offer as a horizontally scrolling row. createViewHolder inflates a layout whose
 * root is a RecyclerView, then gives it a horizontal LinearLayoutManager and its own
 * BrandsAdapter. bind pushes the offer's item width and height, its items and the listener into
 * that adapter, then refreshes it.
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
import com.pellenia.pellenia.offers.models.components.Brands;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.BrandsAdapter;

public class BrandsViewBinder extends OfferViewBinder {

    public BrandsViewBinder() {
    }

    @Override
    public OffersViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.offer_component_brands, parent, false);
        return new BrandsViewHolder(view);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull OffersViewHolder viewHolder, @NonNull Offer offer,
                     final int position, @Nullable final OnOpenOfferListener listener) {
        // The casts assume the chain routes only Brands offers, and holders built by this binder,
        // to this method.
        BrandsViewHolder bvp = (BrandsViewHolder) viewHolder;
        Brands brands = (Brands) offer;
        // Dimensions are set before the items and the refresh, so notifyDataSetChanged lays items
        // out with this offer's sizes.
        bvp.adapter.setDimensions(brands.getWidth(), brands.getHeight());
        bvp.adapter.setBrands(brands.getItems(), listener);
        bvp.adapter.notifyDataSetChanged();
    }

    private static class BrandsViewHolder extends OffersViewHolder {

        final RecyclerView brands;
        final BrandsAdapter adapter;

        private BrandsViewHolder(View itemView) {
            super(itemView);
            this.brands = (RecyclerView) itemView;
            // Horizontal and not reversed, so the first brand sits at the start edge.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            // Lets this nested row's items be prefetched while the outer list scrolls.
            linearLayoutManager.setItemPrefetchEnabled(true);
            this.brands.setLayoutManager(linearLayoutManager);
            this.adapter = new BrandsAdapter(itemView.getContext());
            this.brands.setAdapter(adapter);
        }
    }
}
