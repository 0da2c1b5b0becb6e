/*
 * Lists how-to-play hints as numbered rows. Each row's title and subtitle come from a Hint, and
 * its number comes from the row position.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.home.Hint;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class HowToPlayItemsGroup extends GroupsRecyclerViewAdapter.Group<Hint, HowToPlayItemsGroup.ViewHolder> {

    public HowToPlayItemsGroup(int type, List<Hint> items) {
        super(type, items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null hint skips the bind, leaving the row as it was last bound.
        Hint item = getItem(position);
        if (item != null) {
            holder.title.setText(item.getTitle());
            holder.subtitle.setText(item.getSubtitle());
            // Positions start at 0, so adding one numbers the rows from 1. The hint at position 0
            // shows "1" and the one at position 2 shows "3".
            holder.item.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamification_how_to_play_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the three text views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;
        private final TextView item;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            subtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
            item = (TextView) itemView.findViewById(R.id.tvItem);
        }
    }
}
