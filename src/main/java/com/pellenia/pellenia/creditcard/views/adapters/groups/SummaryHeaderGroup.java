/*
 * Shows a single account-summary row. The constructor packs the totals, minimum payment and dates
 * into one SummaryModel held in a one-element list, so the adapter counts exactly one item.
 * Binding copies the four strings into their TextViews and passes the totals to the holder, which
 * hides or rebuilds the totals block.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;
import java.util.List;

public class SummaryHeaderGroup extends GroupsRecyclerViewAdapter.Group<SummaryModel, SummaryViewHolder> {

    public SummaryHeaderGroup(int viewType, List<String> totals, String minPayment,
            String dueDate, String nextDeadlineDate, String nextDueDate) {
        super(viewType, Collections.singletonList(new SummaryModel(totals, minPayment, dueDate,
                nextDeadlineDate, nextDueDate)));
    }

    @Override public void onBindViewHolder(SummaryViewHolder holder, int position) {
        final SummaryModel summary = getItems().get(position);

        holder.minPayment.setText(summary.minPayment);
        holder.dueDate.setText(summary.dueDate);
        holder.nextDeadlineDate.setText(summary.nextDeadlineDate);
        holder.nextDueDate.setText(summary.nextDueDate);

        // A null or empty totals list hides the totals container instead of leaving an empty block
        // on screen.
        holder.addTotals(summary.totals);
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.credit_card_summary_header, parent, false);
        return new SummaryViewHolder(itemView);
    }
}
