/*
 * Adds one "see all" row, inflated from credit_card_account_status_see_all_item, whose container
 * forwards taps to the listener's onSeeAllPurchasesClick. The group's single list entry only makes
 * the adapter count one row, and bind never reads it.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardAccountListener;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class PurchaseSeeAllGroup extends GroupsRecyclerViewAdapter.Group<String, PurchaseSeeAllViewHolder> {
    private final CreditCardAccountListener listener;

    public PurchaseSeeAllGroup(int viewType, CreditCardAccountListener listener) {
        // The singleton list fixes the item count at one, and this class never displays its text.
        super(viewType, Collections.singletonList("Ver todos"));
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PurchaseSeeAllViewHolder holder, int position) {
        // Setting the listener on every bind replaces any earlier one on a reused row, so only one
        // click handler is active.
        holder.seeAllContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSeeAllPurchasesClick();
            }
        });
    }

    @Override
    public PurchaseSeeAllViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.credit_card_account_status_see_all_item, parent, false);
        return new PurchaseSeeAllViewHolder(itemView);
    }
}
