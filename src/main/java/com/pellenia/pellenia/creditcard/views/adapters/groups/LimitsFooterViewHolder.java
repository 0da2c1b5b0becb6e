/*
 * Caches the description TextView and the clickable container from the credit_card_legal layout
 * that LimitsFooterGroup inflates, using the same ids as LegalViewHolder.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class LimitsFooterViewHolder extends RecyclerView.ViewHolder {

    @NonNull final TextView termsAndConditionsDescription;
    @NonNull final View termsAndConditionsContainer;

    /**
     * The fields are final and found once per inflated view; a non-TextView at
     * tvTermsAndConditionsDescription makes the cast throw.
     */
    LimitsFooterViewHolder(@NonNull final View itemView) {
        super(itemView);

        termsAndConditionsDescription = (TextView) itemView.findViewById(R.id.tvTermsAndConditionsDescription);
        termsAndConditionsContainer = itemView.findViewById(R.id.termsAndCondsContainer);
    }

}
