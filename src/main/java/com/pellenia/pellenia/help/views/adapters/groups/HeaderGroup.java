/*
 * A group with exactly one row that shows a title string in the tvTitle view of a layout the
 * caller chooses. The adapters place it before each section. The layout id is stored and inflated
 * with the inflater the base adapter supplies.
 */
package com.pellenia.pellenia.help.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class HeaderGroup extends GroupsRecyclerViewAdapter.Group<String, HeaderGroup.HeaderViewHolder> {

    private final int mLayout;

    public HeaderGroup(int viewType, int layout, String title) {
        // singletonList fixes the group at one item, so the position is always 0 within this
        // group.
        super(viewType, Collections.singletonList(title));
        mLayout = layout;
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        String title = getItems().get(position);
        holder.title.setText(title);
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // The layout must contain a TextView with id tvTitle, otherwise title is null and binding
        // throws.
        View view = inflater.inflate(mLayout, parent, false);
        return new HeaderViewHolder(view);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

}
