/*
 * Shows one title string as a single-row group, inflating landing_component_title_item and
 * coloring its text with the color string given to the constructor. The string is wrapped with
 * Collections.singletonList, so the group has exactly one item and binding always uses position 0.
 */
package com.pellenia.pellenia.landing.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class TitleHeaderGroup extends GroupsRecyclerViewAdapter.Group<String, TitleHeaderGroup.ViewHolder> {

    private String color;

    public TitleHeaderGroup(int viewType, String item, String color) {
        super(viewType, Collections.singletonList(item));
        this.color = color;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String item = getItems().get(position);
        holder.title.setText(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.landing_component_title_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_components);
            // Runs once per created holder, reading color from the enclosing group; a bind only
            // changes the text, not the color.
            title.setTextColor(StringUtils.parseColor(color));
        }
    }
}
