/*
 * Renders one ongoing-campaign card from an OngoingCampaignContainer, using a layout resource
 * chosen by the caller. Binding copies the title and message straight through. It builds the
 * subtitle by appending a space and an emoji to the campaign's subtitle. The ViewHolder looks up
 * its three text views once, and one of them resolves its id through a different R class.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.home.OngoingCampaignContainer;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class OngoingCampaignGroup extends GroupsRecyclerViewAdapter.Group<OngoingCampaignContainer, OngoingCampaignGroup.ViewHolder> {

    private final int mLayout;

    public OngoingCampaignGroup(int groupId, OngoingCampaignContainer campaign, int layout) {
        super(groupId, Collections.singletonList(campaign));
        this.mLayout = layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OngoingCampaignContainer item = getItem(position);
        // A null campaign leaves the card's texts exactly as they were.
        if (item != null) {
            holder.title.setText(item.getTitle());
            // StringUtils.createEmojiByUnicode turns the code point into a string. If getSubtitle
            // returns null, Java string concatenation yields the text "null" followed by the space
            // and the emoji.
            String subtitle = item.getSubtitle() + " " + StringUtils.createEmojiByUnicode(0x1F603);
            holder.subtitle.setText(subtitle);
            holder.message.setText(item.getMessage());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // The chosen layout must contain tvTitle, tvSubtitle and tvMessage, because each lookup
        // returns null when its id is absent.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        return new ViewHolder(view);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView subtitle;
        private final TextView message;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            subtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
            // This id is resolved through com.pellenia.R, not the R imported above.
            message = (TextView) itemView.findViewById(com.pellenia.R.id.tvMessage);
        }
    }
}
