/*
 * Caches the five TextViews of the account-status header layout so AccountStatusHeaderGroup can
 * set their text on each bind.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class AccountStatusHeaderViewHolder extends RecyclerView.ViewHolder {

    @NonNull final TextView accountStatusTitle;
    @NonNull final TextView nextDeadlineDate;
    @NonNull final TextView currentDeadlineDate;
    @NonNull final TextView currentDueDate;
    @NonNull final TextView minimumPayment;

    /**
     * Every lookup is cast to TextView, so each id must name a TextView in the layout, or the
     * constructor throws ClassCastException. The fields are final and set once per inflated view.
     */
    AccountStatusHeaderViewHolder(@NonNull final View itemView) {
        super(itemView);

        accountStatusTitle = (TextView) itemView.findViewById(R.id.tvAccountStatusTitle);
        nextDeadlineDate = (TextView) itemView.findViewById(R.id.tvNextDeadlineDate);
        currentDeadlineDate = (TextView) itemView.findViewById(R.id.tvCurrentDeadlineDate);
        currentDueDate = (TextView) itemView.findViewById(R.id.tvCurrentDueDate);
        minimumPayment = (TextView) itemView.findViewById(R.id.tvMinimumPayment);
    }
}
