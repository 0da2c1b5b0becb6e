/*
 * Shows a single legal-notice row whose title and subtitle come from string resources and whose
 * layout resource is chosen by the caller. The constructor wraps the url in a one-item list as the
 * group's data. Binding checks that url only for null and does not pass it on. Taps on the
 * container go to the Listener, which leaves the follow-up action to whoever owns the group.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class LegalsGroup extends GroupsRecyclerViewAdapter.Group<String, LegalsGroup.ViewHolder> {

    private final Listener mListener;
    private final int mLayoutResource;
    private final int mLegalsResource;
    private final int mLegalsSubtitleResource;

    public LegalsGroup(int groupId, int legalsResource, int subtitleResource, int layoutResource, String url, Listener listener) {
        super(groupId, Collections.singletonList(url));
        this.mListener = listener;
        this.mLegalsResource = legalsResource;
        this.mLegalsSubtitleResource = subtitleResource;
        this.mLayoutResource = layoutResource;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = getItem(position);
        if (url != null) {
            // The click listener is attached only when the url is non-null; the texts below are
            // set in either case.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onTermsAndConditionsClick();
                }
            });
        }
        // Both strings are parsed as HTML, so markup in the resources renders as styled text
        // instead of literal tags.
        holder.terms.setText(Html.fromHtml(holder.terms.getContext().getString(mLegalsResource)));
        holder.termsSubtitle.setText(Html.fromHtml(holder.terms.getContext().getString(mLegalsSubtitleResource)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResource, parent, false);
        return new ViewHolder(view);
    }


    /**
     * The layout given as layoutResource must contain tvTermsAndConditions,
     * tvTermsAndConditionsSubtitle and termsAndConditionsContainer, because findViewById returns
     * null for an id it cannot find.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView terms;
        private final TextView termsSubtitle;
        private final View container;

        public ViewHolder(View itemView) {
            super(itemView);
            terms = (TextView) itemView.findViewById(R.id.tvTermsAndConditions);
            termsSubtitle = (TextView) itemView.findViewById(R.id.tvTermsAndConditionsSubtitle);
            container = itemView.findViewById(R.id.termsAndConditionsContainer);
        }
    }

    /**
     * Implemented by the owner of the group to react to a tap on the legal row.
     */
    public interface Listener {
        void onTermsAndConditionsClick();
    }
}
