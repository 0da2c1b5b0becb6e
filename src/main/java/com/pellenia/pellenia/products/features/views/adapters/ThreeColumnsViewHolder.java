/*
 * Caches the title TextView and the column container of an inflated three-column row, found once
 * by id in the constructor so binding code can reuse them.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class ThreeColumnsViewHolder extends RecyclerView.ViewHolder {

    final TextView headerTitle;
    final ViewGroup threeColumnsItem;

    ThreeColumnsViewHolder(final View itemView) {
        super(itemView);
        headerTitle = (TextView) itemView.findViewById(R.id.title);
        threeColumnsItem = (ViewGroup) itemView.findViewById(R.id.threeColumnsItem);
    }

}
