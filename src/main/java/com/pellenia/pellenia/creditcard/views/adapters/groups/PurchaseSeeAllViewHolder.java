/*
 * Holds the clickable container of the see-all row, found by id once when the row is created.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenia.pellenia.R;

class PurchaseSeeAllViewHolder extends RecyclerView.ViewHolder {
    final View seeAllContainer;

    PurchaseSeeAllViewHolder(View itemView) {
        super(itemView);
        seeAllContainer = itemView.findViewById(R.id.seeAllContainer);
    }
}
