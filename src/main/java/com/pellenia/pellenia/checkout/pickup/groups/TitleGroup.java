/*
 * A one-item header group for the groups adapter. The constructor wraps the title string in a
 * single-element list, and onBindViewHolder puts it on the titleHeader view, which each ViewHolder
 * finds once when created.
 */
package com.pellenia.pellenia.checkout.pickup.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class TitleGroup extends GroupsRecyclerViewAdapter.Group<String, TitleGroup.ViewHolder> {

    public TitleGroup(int layoutResId, String model) {
        super(layoutResId, Collections.singletonList(model));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list holds exactly one element, so position must be 0; any other value makes get
        // throw.
        final String model = getItems().get(position);
        holder.title.setText(model);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // The inflated layout is always delivery_title_group, whatever layoutResId the constructor
        // received.
        View view = inflater.inflate(R.layout.delivery_title_group, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.titleHeader);
        }

    }
}
