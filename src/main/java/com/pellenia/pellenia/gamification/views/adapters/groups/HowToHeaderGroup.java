/*
 * Shows a single header row with a title and an optional subtitle, inflated from a layout id
 * chosen by the caller. That layout must contain tvTitle and tvSubtitle. One constructor takes a
 * subtitle; the other takes a campaign flag instead, and when the flag is true the row gets a
 * grey10 background.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class HowToHeaderGroup extends GroupsRecyclerViewAdapter.Group<HowToHeaderGroup.HeaderModel, HowToHeaderGroup.ViewHolder> {

    private final int mLayout;
    private boolean isCampaignOngoing;

    /**
     * Delegates with a null subtitle. The null literal can only match the String overload, because
     * a boolean parameter cannot take null. The flag is set after delegation and stays false for
     * groups built with the subtitle constructor.
     */
    public HowToHeaderGroup(int type, int layout, String title, boolean isCampaignOngoing) {
        this(type, layout, title, null);
        this.isCampaignOngoing = isCampaignOngoing;
    }

    public HowToHeaderGroup(int type, int layout, String title, String subtitle) {
        super(type, Collections.singletonList(new HeaderModel(title, subtitle)));
        mLayout = layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HeaderModel item = getItem(position);
        if (item != null) {
            holder.title.setText(item.title);
            // A null or empty subtitle is hidden with GONE. Otherwise it is shown again, since a
            // reused holder may have hidden it.
            if (StringUtils.isEmpty(item.subtitle)) {
                holder.subtitle.setVisibility(View.GONE);
            } else {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(item.subtitle);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // The background is applied when the view is created rather than on bind. This works
        // because the flag does not change after construction.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        if (isCampaignOngoing) {
            view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.grey10));
        }
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            subtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
        }
    }

    /**
     * Immutable pair of header strings; subtitle is null when built through the campaign
     * constructor.
     */
    static class HeaderModel {
        final String title;
        final String subtitle;

        public HeaderModel(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }
}
