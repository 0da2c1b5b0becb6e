/*
 * Shows one month heading row for a history list, with the date string as its only item. The
 * header built with first set to true gets extra top padding and hides its divider line. Every
 * other header gets no top padding and shows the line.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class MonthHeaderGroup extends GroupsRecyclerViewAdapter.Group<String, MonthHeaderGroup.ViewHolder> {

    /**
     * Passed through ScreenUtils.getPixels with the title's context before it is applied as top
     * padding.
     */
    public static final int FIRST_ITEM_PADDING = 28;
    private final boolean mFirstMonth;

    public MonthHeaderGroup(int groupId, String date, boolean first) {
        super(groupId, Collections.singletonList(date));
        this.mFirstMonth = first;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = getItem(position);
        if (item != null) {
            holder.title.setText(item);
            // Padding and line visibility are set in both cases, so a reused holder never carries
            // the other case's padding or line.
            ViewUtils.setPaddingTop(holder.title, mFirstMonth ? ScreenUtils.getPixels(holder.title.getContext(), FIRST_ITEM_PADDING) : 0);
            // INVISIBLE, unlike GONE, keeps the line's space in the layout while hiding it.
            holder.line.setVisibility(mFirstMonth ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamification_history_month_header, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final View line;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            line = itemView.findViewById(R.id.vLine);
        }
    }
}
