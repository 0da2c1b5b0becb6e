/*
 * Holds the accordion container that ProviderComponentAccordionGroup clears and refills with one
 * inflated entry per item on every bind.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;

class AccordionViewHolder extends RecyclerView.ViewHolder {

    final ViewGroup accordion;

    AccordionViewHolder(View itemView) {
        super(itemView);

        accordion = (ViewGroup) itemView.findViewById(R.id.accordion);
    }
}
