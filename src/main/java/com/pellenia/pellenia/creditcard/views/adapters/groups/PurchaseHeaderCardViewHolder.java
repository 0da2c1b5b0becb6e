/*
 * Keeps the header row's title view, looked up by id once at creation, so the header group can
 * adjust its bottom margin when binding.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenia.pellenia.R;

class PurchaseHeaderCardViewHolder extends RecyclerView.ViewHolder {
    final View creditInstallmentItemsTitle;

    PurchaseHeaderCardViewHolder(View itemView) {
        super(itemView);
        creditInstallmentItemsTitle = itemView.findViewById(R.id.creditInstallmentItemsTitle);
    }
}
