/*
 * Lists history entries as rows with title, subtitle, date and score, hiding any field whose text
 * is empty. The lastGroup flag marks whether this group ends the list, and it only affects the
 * path view on the group's final row.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.history.HistoryItem;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class HistoryItemsGroup extends GroupsRecyclerViewAdapter.Group<HistoryItem, HistoryItemsGroup.ViewHolder> {

    /**
     * Set by the caller for the group that ends the list.
     */
    private final boolean mLastGroup;

    public HistoryItemsGroup(int type, List<HistoryItem> items, boolean lastGroup) {
        super(type, items);
        mLastGroup = lastGroup;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryItem item = getItem(position);
        if (item != null) {
            setText(holder.title, item.getTitle());
            setText(holder.subtitle, item.getSubtitle());
            setText(holder.date, item.getDate());
            setText(holder.score, item.getScore());
            // path is made INVISIBLE only on the last row of the last group; INVISIBLE still keeps
            // its space. For example, with three items the row at position 2 hides it. Every other
            // row, and every row of a group that is not last, shows it. It is set on every bind
            // because holders are reused.
            holder.path.setVisibility(mLastGroup && position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Null or empty text collapses the view with GONE so the layout closes the gap. Non-empty text
     * sets VISIBLE again, which a recycled holder needs if it had hidden the view before.
     */
    private void setText(TextView textView, String str) {
        if (StringUtils.isNotEmpty(str)) {
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamification_history_month_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;
        private final TextView date;
        private final TextView score;
        private final View path;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            subtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
            date = (TextView) itemView.findViewById(R.id.tvDate);
            score = (TextView) itemView.findViewById(R.id.tvScore);
            path = itemView.findViewById(R.id.path);
        }
    }
}
