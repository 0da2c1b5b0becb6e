/*
 * Shows a single terms row for coupons, with HTML text from a string resource and a layout chosen
 * by the caller. The url is wrapped as the group's one item, and the tracking name is kept from
 * construction. A tap hands both values to the Listener, which decides what to open and what to
 * record.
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

public class MyCouponsLegalsGroup extends GroupsRecyclerViewAdapter.Group<String, MyCouponsLegalsGroup.ViewHolder> {

    private final Listener mListener;
    private final int mLayoutResource;
    private final int mLegalsResource;
    private final String mTrackingName;

    public MyCouponsLegalsGroup(int groupId, int legalsResource, int layoutResource, String url,
                                String trackingName, Listener listener) {
        super(groupId, Collections.singletonList(url));
        this.mListener = listener;
        this.mLegalsResource = legalsResource;
        this.mLayoutResource = layoutResource;
        this.mTrackingName = trackingName;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the anonymous click listener can capture it.
        final String url = getItem(position);
        if (url != null) {
            // Only a non-null url gets a click handler, and that handler sits on the text view
            // itself.
            holder.terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onTermsAndConditionsClick(url, mTrackingName);
                }
            });
        }
        // The resource string is parsed as HTML, so its markup renders as styled text.
        holder.terms.setText(Html.fromHtml(holder.terms.getContext().getString(mLegalsResource)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResource, parent, false);
        return new ViewHolder(view);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView terms;

        public ViewHolder(View itemView) {
            super(itemView);
            terms = (TextView) itemView.findViewById(R.id.tvTermsAndConditions);
        }
    }

    /**
     * Receives the url held by the group and the tracking name passed to the constructor.
     */
    public interface Listener {
        void onTermsAndConditionsClick(String url, String trackingName);
    }
}
