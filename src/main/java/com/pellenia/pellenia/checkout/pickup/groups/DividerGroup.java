/*
 * Draws a fixed divider row as a one-item group for the groups adapter. The model string is
 * wrapped in a single-element list so the group has one row, and nothing is bound to it.
 */
package com.pellenia.pellenia.checkout.pickup.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class DividerGroup extends GroupsRecyclerViewAdapter.Group<String, DividerGroup.ViewHolder> {
    public DividerGroup(int layoutResId, String model) {
        // The layoutResId goes to the parent, while onCreateViewHolder always inflates
        // delivery_divider_group.
        super(layoutResId, Collections.singletonList(model));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.delivery_divider_group, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
