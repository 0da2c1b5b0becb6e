/*
 * Shows one header row whose text comes from a string resource and whose layout is picked by the
 * caller. The empty-string item only makes the group count one row. Binding reads the title from
 * resources, never from that item.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class SimpleHeaderGroup extends GroupsRecyclerViewAdapter.Group<String, SimpleHeaderGroup.ViewHolder> {

    private final int mTitleResource;
    private final int mLayoutResource;

    public SimpleHeaderGroup(int groupId, int titleResource, int layoutResource) {
        super(groupId, Collections.singletonList(""));
        this.mTitleResource = titleResource;
        this.mLayoutResource = layoutResource;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The resource is resolved at bind time through the view's context, so the text follows
        // that context's configuration, such as its locale.
        holder.title.setText(holder.title.getContext().getString(mTitleResource));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResource, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Any layout passed as layoutResource must contain a TextView with id tvTitle.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}
