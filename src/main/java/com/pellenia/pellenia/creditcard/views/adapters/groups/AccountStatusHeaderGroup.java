/*
 * Shows one header item with the account status: a title, two deadline dates, a due date and the
 * minimum payment, each copied unchanged from a Status into its own TextView. The Status may be
 * null, and then every field is cleared instead of failing.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.Status;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class AccountStatusHeaderGroup extends GroupsRecyclerViewAdapter.Group<Status, AccountStatusHeaderViewHolder> {

    public AccountStatusHeaderGroup(final int groupId, @Nullable final Status status) {
        // singletonList keeps a null Status as the group's one item, and onBindViewHolder handles
        // that case.
        super(groupId, Collections.singletonList(status));
    }

    @Override
    public void onBindViewHolder(final AccountStatusHeaderViewHolder holder, final int position) {
        final Status item = getItems().get(position);
        // Each line checks for null on its own, so a null item sets every TextView to null text.
        // This clears any value left over from a recycled holder.
        holder.accountStatusTitle.setText(item == null ? null : item.getTitle());
        holder.nextDeadlineDate.setText(item == null ? null : item.getNextDeadlineDate());
        holder.currentDeadlineDate.setText(item == null ? null : item.getDeadlineDate());
        holder.currentDueDate.setText(item == null ? null : item.getDueDate());
        holder.minimumPayment.setText(item == null ? null : item.getMinimumPayment());
    }

    @Override
    public AccountStatusHeaderViewHolder onCreateViewHolder(final ViewGroup parent, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.credit_card_account_status_header, parent, false);
        return new AccountStatusHeaderViewHolder(view);
    }

}
