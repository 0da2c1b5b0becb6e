/*
 * Renders an offer as a header image, one highlighted main category and a two-column staggered
 * grid of further category elements. createViewHolder inflates the layout and attaches the grid
 * adapter and layout manager to the holder. bind casts the offer and holder, fills the header from
 * the main area, fills the main category, and finally passes the elements and listener to the grid
 * adapter and refreshes it. The header and the main category each get their own click listener,
 * which records a tracking event with its own label and then opens its element through the
 * listener. Each path resets its images and listeners, so recycled holders keep nothing from an
 * earlier offer.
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
import com.pellenia.pellenia.offers.models.components.MultiGridThreeCategories;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.MultiGridCategoriesAdapter;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

public class MultiGridThreeCategoriesViewBinder extends OfferViewBinder {

    @Override
    public OffersViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_component_multi_grid_three_categories, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bind(Context context, OffersViewHolder viewHolder, Offer offer, int offerPosition, OnOpenOfferListener onOpenOfferListener) {
        ViewHolder vh = (ViewHolder) viewHolder;
        // Both casts assume the offer is a MultiGridThreeCategories and the holder came from this
        // binder's createViewHolder; any other pairing throws ClassCastException.
        MultiGridThreeCategories multiGridThreeCategories = (MultiGridThreeCategories) offer;
        showHeaderGrid(context, vh, multiGridThreeCategories.getMainArea(), onOpenOfferListener);
        showMainCategory(context, vh, multiGridThreeCategories.getMainCategory(), onOpenOfferListener);
        // The listener is set again on every bind so that grid taps use the current listener.
        // notifyDataSetChanged redraws the whole grid because the adapter receives a new element
        // list with no per-item change information.
        vh.adapter.setElements(multiGridThreeCategories.getElements());
        vh.adapter.setListener(onOpenOfferListener);
        vh.adapter.notifyDataSetChanged();
    }

    /**
     * mainElement is dereferenced directly, so it must be non-null. An empty image URL clears the
     * image so that a recycled holder shows no earlier picture, and the description and saving
     * texts are always overwritten.
     */
    private void showMainCategory(Context context, ViewHolder viewHolder, final BaseElement mainElement, final OnOpenOfferListener listener) {
        if (StringUtils.isNotEmpty(mainElement.getImageUrl())) {
            // Unlike the header, this image request sets no placeholder and no error background.
            new ImageRequest(context, mainElement.getImageUrl(), viewHolder.mainCategoryImage)
                .execute();
        } else {
            viewHolder.mainCategoryImage.setImageDrawable(null);
        }
        viewHolder.mainCategoryDescription.setText(mainElement.getDescription());
        viewHolder.mainCategorySaving.setText(mainElement.getDiscountDescription());

        // The listener is replaced on every bind, so a tap opens the current offer's main element
        // and labels the tracking event as the main item.
        viewHolder.mainCategoryActionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.trackEvent("MultiGridThreeCategoryMainItem", mainElement.getTrackingDescription());
                    listener.onOpenOfferElement(mainElement);
                }
            }
        });
    }

    private void showHeaderGrid(Context context, final ViewHolder viewHolder, final BaseElement baseElement, final OnOpenOfferListener listener) {
        // The header is filled only when there is an element with a non-empty image URL.
        // Otherwise it is cleared.
        if (baseElement != null && StringUtils.isNotEmpty(baseElement.getImageUrl())) {
            new ImageRequest(context, baseElement.getImageUrl(), viewHolder.headerImage)
                .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                .showBrokenImageDarkBackgroundOnError()
                .execute();

            // The dark background behind the text is shown only when a title or a subtitle exists.
            // For example, a present title with a null subtitle shows the background and the
            // title, and the subtitle view is hidden.
            if (baseElement.getTitle() == null && baseElement.getSubTitle() == null) {
                viewHolder.imageBackground.setVisibility(View.GONE);
            } else {
                viewHolder.imageBackground.setVisibility(View.VISIBLE);
                showFormattedText(viewHolder.title, baseElement.getTitle());
                showFormattedText(viewHolder.subtitle, baseElement.getSubTitle());
            }
            // A click first reports a tracking event with the element's tracking description, then
            // opens the element; with a null listener the click does nothing.
            viewHolder.actionableHeaderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.trackEvent("MultiGridThreeCategoryHeaderItem", baseElement.getTrackingDescription());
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
        final View mainCategoryActionable;
        final ImageView mainCategoryImage;
        final TextView mainCategoryDescription;
        final TextView mainCategorySaving;

        final RecyclerView items;
        final MultiGridCategoriesAdapter adapter;

        ViewHolder(View view) {
            super(view);
            headerImage = (ImageView) view.findViewById(R.id.headerImage);
            actionableHeaderImage = view.findViewById(R.id.actionableHeader);
            imageBackground = view.findViewById(R.id.imageBackground);
            title = (TextView) view.findViewById(R.id.title);
            subtitle = (TextView) view.findViewById(R.id.subtitle);

            mainCategoryActionable = view.findViewById(R.id.mainCategoryActionable);
            mainCategoryImage = (ImageView) view.findViewById(R.id.mainCategoryImage);
            mainCategoryDescription = (TextView) view.findViewById(R.id.mainCategoryDescription);
            mainCategorySaving = (TextView) view.findViewById(R.id.mainCategorySaving);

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
