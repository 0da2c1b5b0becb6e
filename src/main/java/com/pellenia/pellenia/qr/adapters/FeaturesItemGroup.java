/*
 * Shows one feature item as a name-value row. The item is wrapped in a one-element list, the item
 * layout is inflated per holder, and binding copies the item's name and value into two text views.
 */
package com.pellenia.pellenia.qr.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.Item;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class FeaturesItemGroup extends GroupsRecyclerViewAdapter.Group<Item, FeaturesItemGroup.ViewHolder>{
    public FeaturesItemGroup(int type, Item item) {
        super(type, Collections.singletonList(item));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null item is skipped, leaving whatever text the holder's views already show.
        final Item item = getItem(position);

        if (item != null) {
            holder.tvFeatureItemName.setText(item.getName());
            holder.tvFeatureItemValue.setText(item.getValue());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        // attachToRoot is false, so the parent supplies only layout parameters and the
        // RecyclerView attaches the view itself.
        final View view = layoutInflater.inflate(R.layout.product_detail_feature_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFeatureItemName;
        private TextView tvFeatureItemValue;

        public ViewHolder(View view) {
            super(view);

            tvFeatureItemName = (TextView) view.findViewById(R.id.tvFeatureItemName);
            tvFeatureItemValue = (TextView) view.findViewById(R.id.tvFeatureItemValue);
        }
    }
}
