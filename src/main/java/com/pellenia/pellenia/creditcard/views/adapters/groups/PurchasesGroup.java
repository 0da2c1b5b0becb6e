/*
 * Binds PurchaseItem entries into rows inflated from credit_installment_item, filling in date,
 * description and total. The installments text is shown only when it is non-empty. A tap anywhere
 * on the row reports the whole item to the listener. Positions index directly into the group's
 * list, so each position must lie within it.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.PurchaseItem;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardPurchaseListener;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class PurchasesGroup extends GroupsRecyclerViewAdapter.Group<PurchaseItem, PurchaseViewHolder> {
    private final CreditCardPurchaseListener mListener;

    public PurchasesGroup(int viewType, List<PurchaseItem> items, CreditCardPurchaseListener listener) {
        super(viewType, items);
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(PurchaseViewHolder holder, int position) {
        final PurchaseItem item = getItems().get(position);

        Context context = holder.description.getContext();

        holder.date.setText(item.getDate());
        holder.description.setText(item.getDescription());
        // Both branches set visibility because rows are recycled. Without the GONE branch, a row
        // that last showed installments would keep showing them for a purchase that has none.
        if (StringUtils.isNotEmpty(item.getInstallments())) {
            holder.itemInstallments.setVisibility(View.VISIBLE);
            holder.itemInstallments.setText(item.getInstallments());
        } else {
            holder.itemInstallments.setVisibility(View.GONE);
        }
        holder.amount.setText(item.getTotal());

        // The whole row is clickable, and the anonymous listener captures the item bound here, so
        // a recycled row reports its current purchase.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPurchaseItemClick(item);
            }
        });
    }

    @Override
    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.credit_installment_item, parent, false);
        return new PurchaseViewHolder(itemView);
    }
}
