package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

/**
 * One card's title and subtitle above its total lines, drawn by TotalsViewHolder in grey120.
 */
class CardTotalViewHolder extends TotalsViewHolder {

    @NonNull final TextView title;
    @NonNull final TextView subtitle;

    CardTotalViewHolder(@NonNull final View itemView) {
        super(itemView, R.color.grey120);

        title = (TextView) itemView.findViewById(R.id.tvTitle);
        subtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
    }
}
