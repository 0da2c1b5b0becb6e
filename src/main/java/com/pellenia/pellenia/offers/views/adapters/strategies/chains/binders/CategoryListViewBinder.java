/*
 * Shows a CategoryList offer as a title above a horizontal row of categories backed by a
 * CategoryListAdapter. bind sets the title from the offer, or from a fixed string resource when
 * the offer's title is empty. It then passes the listener, the holder's saving color and the
 * categories to the adapter and refreshes it. Unlike the circle layout, this title is never hidden
 * and keeps the offer's own casing.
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
import com.pellenia.pellenia.offers.models.components.CategoryList;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.CategoryListAdapter;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class CategoryListViewBinder extends OfferViewBinder {

    @Override
    public OffersViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.offer_component_category_list, parent, false);
        return new CategoryListViewHolder(view);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull OffersViewHolder viewHolder, @NonNull Offer offer, final int position, @Nullable final OnOpenOfferListener listener) {
        // The casts assume the chain routes only CategoryList offers, and holders from this
        // binder, to this method.
        CategoryList list = (CategoryList) offer;
        CategoryListViewHolder cgvh = (CategoryListViewHolder) viewHolder;
        setupTitleView(list, cgvh);
        showCategories(cgvh, list.getCategories(), listener);
    }

    /**
     * Both branches set the text, so a recycled holder never keeps the previous offer's title.
     */
    private void setupTitleView(@NonNull CategoryList list, @NonNull CategoryListViewHolder viewHolder) {
        if (StringUtils.isNotEmpty(list.getTitle())) {
            viewHolder.title.setText(list.getTitle());
        } else {
            viewHolder.title.setText(R.string.offer_component_category_list_title);
        }
    }

    private void showCategories(@NonNull CategoryListViewHolder clvh, @NonNull List<BaseElement> categories, @Nullable OnOpenOfferListener listener) {
        // The listener and saving color are set before the categories and the refresh, so bound
        // items see both.
        clvh.adapter.setListener(listener);
        clvh.adapter.setSavingColor(clvh.getSavingColor());
        clvh.adapter.setCategories(categories);
        clvh.adapter.notifyDataSetChanged();
    }

    private static class CategoryListViewHolder extends OffersViewHolder {

        final TextView title;
        final RecyclerView categories;
        final CategoryListAdapter adapter;

        CategoryListViewHolder(View itemView) {
            super(itemView);
            // Looks up the title and the list by id inside the inflated layout, rather than
            // casting the root view.
            this.title = itemView.findViewById(R.id.listTitle);
            this.categories = itemView.findViewById(R.id.carousel);
            // Horizontal and not reversed; nested prefetch lets row items be prepared while the
            // outer list scrolls.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setItemPrefetchEnabled(true);
            this.categories.setLayoutManager(linearLayoutManager);
            this.adapter = new CategoryListAdapter(itemView.getContext());
            this.categories.setAdapter(this.adapter);
        }
    }
}
