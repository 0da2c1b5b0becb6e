/*
 * Renders a list of total strings into a container by inflating one
 * credit_card_purchases_total_item view per entry and tinting each with a color resource given at
 * construction. Subclasses pass that color through their constructor and call addTotals when
 * binding. addTotals shows or hides the whole container depending on whether the list has entries.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ViewUtils;

import java.util.List;

class TotalsViewHolder extends RecyclerView.ViewHolder {

    private final View totalContainer;
    private final LinearLayout totalItemsContainer;
    /**
     * A color resource id, not a resolved color. It is resolved against the context each time a
     * total is added.
     */
    private final int totalColor;

    TotalsViewHolder(View itemView, @ColorRes int totalColor) {
        super(itemView);

        this.totalContainer = itemView.findViewById(R.id.totalContainer);
        this.totalItemsContainer = (LinearLayout) itemView.findViewById(R.id.totalItemsContainer);

        this.totalColor = totalColor;
    }

    void addTotals(List<String> totals) {
        if (CollectionUtils.isNullOrEmpty(totals)) {
            totalContainer.setVisibility(View.GONE);
        } else {
            totalContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a reused row from piling up totals across binds: two totals
            // bound twice would otherwise show four.
            totalItemsContainer.removeAllViews();

            for (String total : CollectionUtils.safeIterable(totals)) {
                addTotal(total);
            }
        }
    }

    void setMarginBottom(int marginBottom) {
        ViewUtils.setMarginBottom((ViewGroup.MarginLayoutParams) totalContainer.getLayoutParams(), marginBottom);
    }

    /**
     * Builds one total view per call. addTotals calls it once per list entry, so N totals add N
     * views in list order.
     */
    private void addTotal(String total) {
        View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.credit_card_purchases_total_item, totalItemsContainer, false);
        TextView tvTotal = (TextView) v.findViewById(R.id.tvAmount);
        tvTotal.setText(total);
        tvTotal.setTextColor(ContextCompat.getColor(v.getContext(), totalColor));
        totalItemsContainer.addView(tvTotal);
    }
}
