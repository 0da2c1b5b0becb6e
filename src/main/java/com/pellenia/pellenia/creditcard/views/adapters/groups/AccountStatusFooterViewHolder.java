/*
 * Holds the footer's text and container views so AccountStatusFooterGroup can toggle and bind them
 * without searching the layout on each bind.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class AccountStatusFooterViewHolder extends RecyclerView.ViewHolder {

    @NonNull final TextView termsAndConditionsDescription;
    @NonNull final View termsAndConditionsContainer;
    @NonNull final View limitsContainer;
    @NonNull final View summaryContainer;
    @NonNull final View customerSupportContainer;
    @NonNull final View summaryPlacesOfPaymentContainer;

    /**
     * The fields are final, so each lookup runs once per inflated view. The TextView cast throws
     * ClassCastException if that id names another widget type.
     */
    AccountStatusFooterViewHolder(@NonNull final View itemView) {
        super(itemView);

        termsAndConditionsDescription = (TextView) itemView.findViewById(R.id.tvTermsAndConditionsDescription);
        termsAndConditionsContainer = itemView.findViewById(R.id.termsAndCondsContainer);
        limitsContainer = itemView.findViewById(R.id.limitsContainer);
        summaryContainer = itemView.findViewById(R.id.summaryContainer);
        customerSupportContainer = itemView.findViewById(R.id.customSupportContainer);
        summaryPlacesOfPaymentContainer = itemView.findViewById(R.id.summaryPlacesOfPaymentContainer);
    }
}
