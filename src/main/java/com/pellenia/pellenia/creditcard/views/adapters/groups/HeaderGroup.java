/*
 * A one-row title header whose layout resource comes from the subclass constructor, as
 * CustomerSupportHeaderGroup and LimitsHeaderGroup pass. It binds the title into HeaderViewHolder,
 * so every layout passed in must contain the view that holder looks up.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

class HeaderGroup extends GroupsRecyclerViewAdapter.Group<String, HeaderViewHolder> {
    private final int mLayout;

    HeaderGroup(final int groupId, final int layout, @NonNull final String title) {
        super(groupId, Collections.singletonList(title));
        mLayout = layout;
    }

    @Override
    public void onBindViewHolder(final HeaderViewHolder holder, final int position) {
        final String item = getItems().get(position);
        holder.title.setText(item);
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(final ViewGroup parent, final LayoutInflater inflater) {
        // Inflates whichever layout id was stored at construction, so the same binding code serves
        // several header designs.
        final View view = inflater.inflate(mLayout, parent, false);
        return new HeaderViewHolder(view);
    }

}
