/*
 * Extends the totals holder with the minimum payment and three date TextViews. It fixes the totals
 * text color by passing the grey120 color resource up to TotalsViewHolder.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

class SummaryViewHolder extends TotalsViewHolder {
    final TextView minPayment;
    final TextView dueDate;
    final TextView nextDeadlineDate;
    final TextView nextDueDate;

    SummaryViewHolder(View itemView) {
        super(itemView, R.color.grey120);

        minPayment = (TextView) itemView.findViewById(R.id.tvMinPayment);
        dueDate = (TextView) itemView.findViewById(R.id.tvDueDate);
        nextDeadlineDate = (TextView) itemView.findViewById(R.id.tvNextDeadlineDate);
        nextDueDate = (TextView) itemView.findViewById(R.id.tvNextDueDate);
    }
}
