/*
 * Caches the description TextView and the clickable container from the legal layout, both found
 * once when the holder is built.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class LegalViewHolder extends RecyclerView.ViewHolder {
    @NonNull final TextView termsAndConditionsDescription;
    @NonNull final View termsAndConditionsContainer;

    /**
     * The container is kept as a plain View because the binding group only attaches a click
     * listener to it.
     */
    LegalViewHolder(@NonNull final View itemView) {
        super(itemView);
        termsAndConditionsDescription = (TextView) itemView.findViewById(R.id.tvTermsAndConditionsDescription);
        termsAndConditionsContainer = itemView.findViewById(R.id.termsAndCondsContainer);
    }
}
