/*
 * Caches the info text and terms views of the customer-support footer layout, each found once when
 * the holder is created.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class CustomerSupporFooterViewHolder extends RecyclerView.ViewHolder {

    @NonNull final TextView termsAndConditionsDescription;
    @NonNull final View termsAndConditionsContainer;
    @NonNull final TextView info;

    /**
     * Both TextView casts throw ClassCastException if their ids name another widget type; the
     * container stays a plain View.
     */
    CustomerSupporFooterViewHolder(@NonNull final View itemView) {
        super(itemView);

        termsAndConditionsDescription = (TextView) itemView.findViewById(R.id.tvTermsAndConditionsDescription);
        termsAndConditionsContainer = itemView.findViewById(R.id.termsAndCondsContainer);
        info = (TextView) itemView.findViewById(R.id.tvInfo);
    }

}
