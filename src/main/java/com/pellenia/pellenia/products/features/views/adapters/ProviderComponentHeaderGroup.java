/*
 * Renders the product header from the ItemFeatures itself rather than from a provider component: a
 * description text and a product image loaded from the item's URL. Binding happens only when the
 * item, its description and its URL are all present. In any other case, the holder's views are
 * left untouched.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.features.models.ItemFeatures;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class ProviderComponentHeaderGroup
        extends GroupsRecyclerViewAdapter.Group<ItemFeatures, ProviderComponentHeaderViewHolder> {

    public ProviderComponentHeaderGroup(int viewType, ItemFeatures itemFeatures) {
        super(viewType, Collections.singletonList(itemFeatures));
    }

    @Override
    public ProviderComponentHeaderViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.provider_component_header, parent, false);
        return new ProviderComponentHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProviderComponentHeaderViewHolder holder, int position) {
        final ItemFeatures itemFeatures = getItem(position);
        if (itemFeatures != null && StringUtils.isNotEmpty(itemFeatures.getDescription()) && StringUtils.isNotEmpty(itemFeatures.getUrl())) {
            final Context context = holder.productImage.getContext();
            holder.productDescription.setText(itemFeatures.getDescription());
            // The request gets a width from the product_detail_combo_image dimension, truncated to
            // an int.
            new ImageRequest(context, itemFeatures.getUrl(), holder.productImage)
                    .widthInPixels((int) context.getResources().getDimension(R.dimen.product_detail_combo_image), 1000)
                    .execute();
        }
    }
}
