/*
 * Shows one card's total block: a title, subtitle and totals from a
 * CreditCardPurchaseItemsContainer, with a bottom margin that depends on whether this card is the
 * last. The isLast flag is fixed at construction, so whoever builds the groups must know the card
 * order beforehand.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.CreditCardPurchaseItemsContainer;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class CardTotalGroup extends GroupsRecyclerViewAdapter.Group<CreditCardPurchaseItemsContainer, CardTotalViewHolder> {

    /**
     * True for the final card group; it makes the bind pass 1 instead of 12 to
     * ScreenUtils.getPixels.
     */
    private final boolean mIsLast;

    public CardTotalGroup(final int groupId, @Nullable CreditCardPurchaseItemsContainer itemsContainer, final boolean isLast) {
        super(groupId, Collections.singletonList(itemsContainer));
        mIsLast = isLast;
    }

    /**
     * The margin is set again on every bind using the holder's own context. For example, when
     * mIsLast is false, 12 goes to ScreenUtils.getPixels, so a recycled holder that last showed
     * the final card does not keep its smaller margin.
     */
    @Override
    public void onBindViewHolder(final CardTotalViewHolder holder, final int position) {
        final CreditCardPurchaseItemsContainer item = getItems().get(position);
        holder.title.setText(item.getCreditCardTitle());
        holder.subtitle.setText(item.getCreditCardSubtitle());
        holder.addTotals(item.getTotals());
        // the last card gets a smaller bottom margin
        holder.setMarginBottom(ScreenUtils.getPixels(holder.title.getContext(), mIsLast ? 1 : 12));
    }

    @Override
    public CardTotalViewHolder onCreateViewHolder(final ViewGroup parent, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.credit_card_purchases_card_total, parent, false);
        return new CardTotalViewHolder(view);
    }

}
