/*
 * Shows one header row on the history screen with a score and its description. Both come from the
 * two strings passed to the constructor, wrapped in a single HeaderModel.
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

public class HistoryHeaderGroup extends GroupsRecyclerViewAdapter.Group<HistoryHeaderGroup.HeaderModel, HistoryHeaderGroup.ViewHolder> {

    public HistoryHeaderGroup(int type, String score, String scoreDescription) {
        // The strings are captured once here, so a different score needs a new group.
        super(type, Collections.singletonList(new HeaderModel(score, scoreDescription)));
    }

    /**
     * A null item skips the bind. A null score is displayed as "0", the same as in AccountGroup.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HeaderModel item = getItem(position);
        if (item != null) {
            String score = item.score;
            if (score == null) {
                score = "0";
            }
            holder.score.setText(score);
            holder.scoreDescription.setText(item.scoreDescription);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamification_history_header, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView score;
        private final TextView scoreDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            score = (TextView) itemView.findViewById(R.id.tvScore);
            scoreDescription = (TextView) itemView.findViewById(R.id.tvScoreDescription);
        }
    }

    /**
     * Immutable holder for the two header strings; either may be null.
     */
    static class HeaderModel {
        final String score;
        final String scoreDescription;

        public HeaderModel(String score, String scoreDescription) {
            this.score = score;
            this.scoreDescription = scoreDescription;
        }
    }
}
