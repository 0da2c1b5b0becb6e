/*
 * Shows one row whose only content is the given title string, placed into the tvTitle view of the
 * empty-purchases layout.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class EmptyPurchasesGroup extends GroupsRecyclerViewAdapter.Group<String, EmptyPurchasesViewHolder> {

    public EmptyPurchasesGroup(final int groupId, @NonNull final String title) {
        super(groupId, Collections.singletonList(title));
    }

    @Override
    public void onBindViewHolder(final EmptyPurchasesViewHolder holder, final int position) {
        // The constructor wrapped the title in a one-element list, so the item is the string
        // itself and is set unchanged.
        final String item = getItems().get(position);
        holder.title.setText(item);
    }

    @Override
    public EmptyPurchasesViewHolder onCreateViewHolder(final ViewGroup parent, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.credit_card_purchases_empty, parent, false);
        return new EmptyPurchasesViewHolder(view);
    }

}
