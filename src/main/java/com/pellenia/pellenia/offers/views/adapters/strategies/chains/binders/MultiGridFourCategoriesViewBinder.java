/*
 * Renders an offer as a header image, with an optional title and subtitle, above a two-column
 * staggered grid of category elements. createViewHolder inflates the layout once and attaches the
 * grid's adapter and layout manager to the holder. bind casts the offer and holder, fills the
 * header from the main area, and then hands the elements and listener to the grid adapter before
 * refreshing it. Holders are recycled, so both header paths either set or clear the image, the
 * text background and the click listener; this keeps a previously bound offer from showing
 * through.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.FormattedText;
import com.pellenia.pellenia.offers.models.components.MultiGridFourCategories;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.MultiGridCategoriesAdapter;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

public class MultiGridFourCategoriesViewBinder extends OfferViewBinder {

    @Override
    public OffersViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_component_multi_grid_four_categories, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bind(Context context, OffersViewHolder viewHolder, Offer offer, int offerPosition, OnOpenOfferListener onOpenOfferListener) {
        // Both casts assume the offer is a MultiGridFourCategories and the holder came from this
        // binder's createViewHolder; any other pairing throws ClassCastException.
        MultiGridFourCategories multiGridFourCategories = (MultiGridFourCategories) offer;
        ViewHolder vh = (ViewHolder) viewHolder;
        showHeaderGrid(context, vh, multiGridFourCategories.getMainArea(), onOpenOfferListener);
        // The listener is set again on each bind so that grid taps reach the listener of the
        // current bind. notifyDataSetChanged redraws the whole grid because the adapter gets a new
        // element list with no per-item change information.
        vh.adapter.setElements(multiGridFourCategories.getElements());
        vh.adapter.setListener(onOpenOfferListener);
        vh.adapter.notifyDataSetChanged();
    }

    private void showHeaderGrid(Context context, final ViewHolder viewHolder, final BaseElement baseElement, final OnOpenOfferListener listener) {
        // The header is cleared unless there is an element with a non-empty image URL.
        if (baseElement != null && StringUtils.isNotEmpty(baseElement.getImageUrl())) {
            new ImageRequest(context, baseElement.getImageUrl(), viewHolder.headerImage)
                .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                .showBrokenImageDarkBackgroundOnError()
                .execute();

            // The dark background behind the text is shown only when a title or a subtitle exists.
            // For example, a present title with a null subtitle shows the background and the
            // title, while showFormattedText hides the subtitle view.
            if (baseElement.getTitle() == null && baseElement.getSubTitle() == null) {
                viewHolder.imageBackground.setVisibility(View.GONE);
            } else {
                viewHolder.imageBackground.setVisibility(View.VISIBLE);
                showFormattedText(viewHolder.title, baseElement.getTitle());
                showFormattedText(viewHolder.subtitle, baseElement.getSubTitle());
            }
            // A click first reports a tracking event with the element's tracking description, then
            // asks the listener to open the element; with a null listener the click does nothing.
            viewHolder.actionableHeaderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.trackEvent("MultiGridFourCategoryHeaderItem", baseElement.getTrackingDescription());
                        listener.onOpenOfferElement(baseElement);
                    }
                }
            });
        } else {
            // Clearing the drawable and removing the click listener stops a recycled holder from
            // showing or opening the header of an offer bound earlier.
            viewHolder.headerImage.setImageDrawable(null);
            viewHolder.imageBackground.setVisibility(View.GONE);
            viewHolder.actionableHeaderImage.setOnClickListener(null);
        }
    }

    /**
     * Applies the text and, only when a non-empty color string is given, its parsed color; a null
     * FormattedText hides the view.
     */
    private void showFormattedText(TextView textView, FormattedText formattedText) {
        if (formattedText != null) {
            TextViewUtils.setTextOrVisibilityGoneIfEmpty(textView, formattedText.getText());
            if (StringUtils.isNotEmpty(formattedText.getColor())) {
                textView.setTextColor(StringUtils.parseColor(formattedText.getColor()));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private static class ViewHolder extends OffersViewHolder {

        final ImageView headerImage;
        final View actionableHeaderImage;
        final View imageBackground;
        final TextView title;
        final TextView subtitle;
        final RecyclerView items;
        final MultiGridCategoriesAdapter adapter;

        ViewHolder(View view) {
            super(view);
            headerImage = (ImageView) view.findViewById(R.id.headerImage);
            actionableHeaderImage = view.findViewById(R.id.actionableHeader);
            imageBackground = view.findViewById(R.id.imageBackground);
            title = (TextView) view.findViewById(R.id.title);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
            items = (RecyclerView) view.findViewById(R.id.rvItems);

            adapter = new MultiGridCategoriesAdapter(view.getContext());
            // Two spans laid out vertically give the two-column grid, and staggered spans let each
            // column hold items of different heights.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setItemPrefetchEnabled(true);
            items.setLayoutManager(layoutManager);
            items.setAdapter(adapter);
        }
    }
}
