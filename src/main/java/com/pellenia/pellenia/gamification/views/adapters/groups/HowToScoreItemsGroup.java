/*
 * Renders score hints as rows inside a grouped RecyclerView adapter, one row per ScoreHint given
 * to the constructor. onCreateViewHolder inflates the row layout, and the ViewHolder looks up its
 * four views once. onBindViewHolder then fills them from the hint at the given position. Every
 * visibility, paint flag and color is set in both branches, so a recycled row never keeps state
 * from the hint it showed before.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.home.ScoreHint;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class HowToScoreItemsGroup extends GroupsRecyclerViewAdapter.Group<ScoreHint, HowToScoreItemsGroup.ViewHolder> {

    public HowToScoreItemsGroup(int groupId, List<ScoreHint> data) {
        super(groupId, data);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScoreHint item = getItem(position);
        // A null item leaves the row's views exactly as they were.
        if (item != null) {
            holder.title.setText(item.getTitle());
            holder.subtitle.setText(item.getSubtitle());
            // A hint with an empty score shows the image instead of a score text; for example, a
            // score of "50" hides the image and shows "50".
            if (StringUtils.isEmpty(item.getScore())) {
                holder.scoreImage.setVisibility(View.VISIBLE);
                holder.scoreText.setVisibility(View.GONE);
            } else {
                holder.scoreImage.setVisibility(View.GONE);
                holder.scoreText.setVisibility(View.VISIBLE);
                holder.scoreText.setText(item.getScore());
            }
            // Completed hints get the score struck through, and both score and subtitle turn
            // opaque yellow; other hints get the flag cleared and the plain yellow.
            if (item.isCompleted()) {
                // Only the strike-through bit is OR-ed in or masked out, so the other paint flags
                // already on the text stay as they were.
                holder.scoreText.setPaintFlags(
                        holder.scoreText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.scoreText.setTextColor(ContextCompat.getColor(holder.scoreText.getContext(), R.color.gamification_opaque_yellow));
                holder.subtitle.setTextColor(ContextCompat.getColor(holder.scoreText.getContext(), R.color.gamification_opaque_yellow));
            } else {
                holder.scoreText.setPaintFlags(
                        holder.scoreText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.scoreText.setTextColor(ContextCompat.getColor(holder.scoreText.getContext(), R.color.yellow100));
                holder.subtitle.setTextColor(ContextCompat.getColor(holder.scoreText.getContext(), R.color.yellow100));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamification_how_to_score_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Caches the row's views so each bind skips the findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView subtitle;
        private final View scoreImage;
        private final TextView scoreText;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            subtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
            scoreImage = itemView.findViewById(R.id.ivScore);
            scoreText = (TextView) itemView.findViewById(R.id.tvScore);
        }
    }
}
