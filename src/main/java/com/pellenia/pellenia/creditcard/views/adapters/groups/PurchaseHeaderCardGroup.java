/*
 * Shows a single fixed header row inflated from pellenia_credit_installment_items_title. The group
 * holds one empty-string placeholder so the adapter counts exactly one item, and the value itself
 * is never read.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class PurchaseHeaderCardGroup extends GroupsRecyclerViewAdapter.Group<String, PurchaseHeaderCardViewHolder> {

    public PurchaseHeaderCardGroup(int viewType) {
        super(viewType, Collections.singletonList(""));
    }

    @Override
    public void onBindViewHolder(PurchaseHeaderCardViewHolder holder, int position) {
        // Sets the title's bottom margin to ScreenUtils.getPixels(context, 1) on each bind. The
        // cast requires the title's layout params to be MarginLayoutParams, otherwise a
        // ClassCastException is thrown.
        ViewUtils.setMarginBottom((ViewGroup.MarginLayoutParams) holder.creditInstallmentItemsTitle.getLayoutParams(),
                ScreenUtils.getPixels(holder.creditInstallmentItemsTitle.getContext(), 1));
    }

    @Override
    public PurchaseHeaderCardViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.pellenia_credit_installment_items_title, parent, false);
        return new PurchaseHeaderCardViewHolder(itemView);
    }
}
