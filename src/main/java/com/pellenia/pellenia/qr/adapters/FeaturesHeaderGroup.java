/*
 * Binds a single feature title into a row. The group is built around a one-element list, inflates
 * the title layout when a holder is needed, and writes the title into that layout's text view.
 */
package com.pellenia.pellenia.qr.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class FeaturesHeaderGroup extends GroupsRecyclerViewAdapter.Group<String, FeaturesHeaderGroup.ViewHolder> {
    public FeaturesHeaderGroup(int type, String title) {
        // The singleton list is immutable, so getItems() holds exactly this one title.
        super(type, Collections.singletonList(title));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String item = getItems().get(position);
        holder.tvFeatureTitle.setText(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        final View view = layoutInflater.inflate(R.layout.product_detail_feature_title, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFeatureTitle;

        public ViewHolder(View view) {
            super(view);

            // If the inflated layout lacks tvFeatureTitle, findViewById returns null and binding
            // fails on setText.
            tvFeatureTitle = (TextView) view.findViewById(R.id.tvFeatureTitle);
        }
    }
}
