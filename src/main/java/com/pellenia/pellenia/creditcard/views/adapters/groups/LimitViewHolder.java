/*
 * Caches the three TextViews of one credit-limit row (description, limit and available amount) for
 * LimitsGroup to fill on each bind.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class LimitViewHolder extends RecyclerView.ViewHolder {

    @NonNull final TextView description;
    @NonNull final TextView limit;
    @NonNull final TextView available;

    /**
     * Each lookup is cast to TextView, so the row layout must provide a TextView for every id.
     */
    LimitViewHolder(@NonNull final View itemView) {
        super(itemView);

        description = (TextView) itemView.findViewById(R.id.tvDescription);
        limit = (TextView) itemView.findViewById(R.id.tvLimit);
        available = (TextView) itemView.findViewById(R.id.tvAvailable);
    }
}
