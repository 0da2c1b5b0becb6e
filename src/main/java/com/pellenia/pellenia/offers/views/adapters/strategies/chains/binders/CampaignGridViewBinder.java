/*
 * Shows a CampaignGrid offer as a two-column, vertical staggered grid backed by a
 * CampaignGridAdapter. bind derives one element height from the aspect ratio of the grid's main
 * area and half the screen width. It then passes that height, the holder's saving color, the
 * listener and the grid model to the adapter before refreshing it.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.CampaignGrid;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.CampaignGridAdapter;
import com.pellenia.pellenia.utils.ScreenUtils;

public class CampaignGridViewBinder extends OfferViewBinder {

    /**
     * Half the screen width in pixels, computed once with integer division; a 1081 px screen gives
     * 540. It serves as the width of one column.
     */
    private int halfScreenWidth;

    public CampaignGridViewBinder(Context context) {
        this.halfScreenWidth = ScreenUtils.getScreenWidthInPixels(context) / 2;
    }

    @Override
    public OffersViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.offer_component_campaign_grid, parent, false);
        return new CampaignGridViewHolder(view);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull OffersViewHolder offersViewHolder, @NonNull Offer offer, final int position, @Nullable final OnOpenOfferListener listener) {
        CampaignGrid categoryGrid = (CampaignGrid) offer;
        CampaignGridViewHolder viewHolder = (CampaignGridViewHolder) offersViewHolder;
        setupCampaignGridView(categoryGrid, viewHolder, calculateElementHeightPx(categoryGrid), listener);
    }

    /**
     * Scales the main area's aspect ratio to one column width, then halves the result. A main
     * image 400 wide and 600 high on a 1080 px screen gives 600 / 400 * 540 = 810, so each element
     * is 405 px. The integer halving drops an odd pixel.
     */
    private int calculateElementHeightPx(@NonNull CampaignGrid categoryGrid) {
        int elementHeight = (int) ((double) categoryGrid.getMainArea().getImageHeight()
                / categoryGrid.getMainArea().getImageWidth() * halfScreenWidth);
        return elementHeight / 2;
    }

    private void setupCampaignGridView(@NonNull CampaignGrid grid, @NonNull CampaignGridViewHolder viewHolder,
                                       int elementHeightPx, @Nullable OnOpenOfferListener listener) {
        // The saving color is read from the holder on every bind, through
        // OffersViewHolder.getSavingColor.
        viewHolder.adapter.setSavingColor(viewHolder.getSavingColor());
        viewHolder.adapter.setElementsDimension(elementHeightPx);
        viewHolder.adapter.setListener(listener);
        // The model is set after color, size and listener, so the refresh that follows uses all of
        // them.
        viewHolder.adapter.setModel(grid);
        viewHolder.adapter.notifyDataSetChanged();
    }

    private static class CampaignGridViewHolder extends OffersViewHolder {

        final RecyclerView items;
        final CampaignGridAdapter adapter;

        CampaignGridViewHolder(View itemView) {
            super(itemView);
            this.items = (RecyclerView) itemView;
            this.adapter = new CampaignGridAdapter(itemView.getContext());
            StaggeredGridLayoutManager stagGgridLayoutManager =
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            stagGgridLayoutManager.setItemPrefetchEnabled(true);
            this.items.setLayoutManager(stagGgridLayoutManager);
            this.items.setAdapter(adapter);
        }
    }
}
