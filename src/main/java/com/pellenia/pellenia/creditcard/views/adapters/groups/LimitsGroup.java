/*
 * Shows a list of credit-limit rows, one for each CreditLimitItem, unlike the single-item groups
 * beside it. Each bind copies the description, limit and available text into a LimitViewHolder.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.CreditLimitItem;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class LimitsGroup extends GroupsRecyclerViewAdapter.Group<CreditLimitItem, LimitViewHolder> {

    public LimitsGroup(final int groupId, @NonNull final List<CreditLimitItem> items) {
        // The caller's list is passed on without wrapping, so any number of items, including none,
        // can be supplied.
        super(groupId, items);
    }

    @Override
    public void onBindViewHolder(final LimitViewHolder holder, final int position) {
        final CreditLimitItem item = getItems().get(position);
        holder.description.setText(item.getDescription());
        // The limit and available values are set exactly as supplied; no formatting happens here.
        holder.limit.setText(item.getLimit());
        holder.available.setText(item.getAvailable());
    }

    @Override
    public LimitViewHolder onCreateViewHolder(final ViewGroup parent, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.credit_card_limits_item, parent, false);
        return new LimitViewHolder(view);
    }

}
