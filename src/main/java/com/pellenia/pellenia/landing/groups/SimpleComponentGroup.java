/*
 * Renders one component as a set of paragraph views inside a single row. The constructor wraps the
 * component in a one-element list for the parent Group. onBindViewHolder rebuilds the LinearLayout
 * from the component's paragraph list, passing the group's color and listener to
 * LandingHelper.addParagraphs for each paragraph.
 */
package com.pellenia.pellenia.landing.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.helpers.LandingHelper;
import com.pellenia.pellenia.landing.models.Component;
import com.pellenia.pellenia.landing.models.Paragraph;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class SimpleComponentGroup extends GroupsRecyclerViewAdapter.Group<Component, SimpleComponentGroup.ViewHolder> {

    private String color;

    private LandingListener listener;

    public SimpleComponentGroup(int id, Component component, String color, LandingListener listener) {
        super(id, Collections.singletonList(component));
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Component component = getItem(position);
        // Children are removed only when a non-empty paragraph list is available, so each such
        // bind replaces the earlier paragraph views instead of adding to them. A null component or
        // an empty list leaves the layout as it was.
        if (component != null && CollectionUtils.isNotEmpty(component.getParagraphList())) {
            holder.paragraph.removeAllViews();
            for (Paragraph paragraph: component.getParagraphList()) {
                LandingHelper.addParagraphs(paragraph, holder.paragraph, color, holder.paragraph.getContext(), listener);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, LayoutInflater inflater) {
        final View itemView = inflater.inflate(R.layout.simple_component, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout paragraph;

        public ViewHolder(View itemView) {
            super(itemView);

            paragraph = (LinearLayout) itemView.findViewById(R.id.paragraph);
        }
    }
}
