/*
 * Caches the date, description, amount and installments TextViews of one purchase row, found by id
 * once at creation. The casts require these ids to name TextViews in the inflated layout.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class PurchaseViewHolder extends RecyclerView.ViewHolder {
    final TextView date;
    final TextView description;
    final TextView amount;
    final TextView itemInstallments;

    PurchaseViewHolder(View itemView) {
        super(itemView);

        date = (TextView) itemView.findViewById(R.id.itemDate);
        description = (TextView) itemView.findViewById(R.id.itemDescription);
        amount = (TextView) itemView.findViewById(R.id.itemAmount);
        itemInstallments = (TextView) itemView.findViewById(R.id.itemInstallments);

    }
}
