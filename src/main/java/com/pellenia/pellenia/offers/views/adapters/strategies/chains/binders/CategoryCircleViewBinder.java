/*
 * Shows a CategoryCircle offer as an optional uppercase title above a horizontal row of
 * categories. createViewHolder inflates the layout. The holder finds the title and the
 * RecyclerView, and gives the list a horizontal layout manager and its own CategoryCircleAdapter.
 * bind sets up the title, then passes the listener and category elements to that adapter and
 * refreshes it. The binder holds no fields of its own.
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
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.CategoryCircle;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.CategoryCircleAdapter;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class CategoryCircleViewBinder extends OfferViewBinder {

    @Override
    public OffersViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.offer_component_category_circle, parent, false);
        return new CategoryCircletViewHolder(view);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull OffersViewHolder viewHolder, @NonNull Offer offer, final int position, @Nullable final OnOpenOfferListener listener) {
        CategoryCircle circle = (CategoryCircle) offer;
        CategoryCircletViewHolder ccvh = (CategoryCircletViewHolder) viewHolder;
        setupTitleView(circle, ccvh);
        showCategories(ccvh, circle.getCategories(), listener);
    }

    /**
     * Both branches set visibility, so a recycled holder that showed a title is hidden again when
     * the next offer's title is empty. GONE removes the title's space from the layout.
     */
    private void setupTitleView(@NonNull CategoryCircle circle, @NonNull CategoryCircletViewHolder viewHolder) {
        if (StringUtils.isNotEmpty(circle.getTitle())) {
            viewHolder.title.setVisibility(View.VISIBLE);
            // toUpperCase with no argument uses the device's default locale.
            viewHolder.title.setText(circle.getTitle().toUpperCase());
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
    }

    private void showCategories(@NonNull CategoryCircletViewHolder ccvh, @NonNull List<BaseElement> categories, @Nullable OnOpenOfferListener listener) {
        // The listener is set before the categories, so the refresh binds items with it.
        ccvh.adapter.setActionListener(listener);
        ccvh.adapter.setCategories(categories);
        ccvh.adapter.notifyDataSetChanged();
    }

    private static class CategoryCircletViewHolder extends OffersViewHolder {

        final TextView title;
        final RecyclerView categories;
        final CategoryCircleAdapter adapter;

        CategoryCircletViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.listTitle);
            // The row's RecyclerView has the id carousel in this layout.
            this.categories = itemView.findViewById(R.id.carousel);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            // Lets this nested row's items be prefetched while the outer list scrolls.
            linearLayoutManager.setItemPrefetchEnabled(true);
            this.categories.setLayoutManager(linearLayoutManager);
            this.adapter = new CategoryCircleAdapter(itemView.getContext());
            this.categories.setAdapter(this.adapter);
        }
    }
}
