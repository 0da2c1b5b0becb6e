/*
 * Shows one landing component as a single button. The button's text is the component's
 * description, and a tap sends the component's first item to the LandingListener. The button is
 * hidden when there is no item or no description.
 */
package com.pellenia.pellenia.landing.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.models.Component;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class ButtonGroup extends GroupsRecyclerViewAdapter.Group<Component, ButtonGroup.ViewHolder> {

    private LandingListener listener;
    private String nameComponent;
    /**
     * Wraps the single component in a one-element list, so the group holds exactly one row.
     */
    public ButtonGroup(int groupId, Component component, LandingListener listener, String nameComponent) {
        super(groupId, Collections.singletonList(component));
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public void onBindViewHolder(ButtonGroup.ViewHolder holder, int position) {
        Component component = getItem(position);
        // A null component changes nothing, so the button keeps the visibility and text from any
        // earlier binding.
        if (component != null) {
            if (CollectionUtils.isNotEmpty(component.getItemLandings())) {
                final ItemLanding itemLanding = component.getItemLandings().get(0);
                // The button shows only when the first item exists and the description is
                // non-empty. In every other case below, it is set to GONE.
                if (itemLanding != null && StringUtils.isNotEmpty(component.getDescription())) {
                    holder.button.setVisibility(View.VISIBLE);
                    holder.button.setText(component.getDescription());
                    holder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The name reaches the listener unconverted, unlike the snake-to-camel
                            // conversion in the other groups. The position is always 0.
                            listener.onClick(itemLanding, nameComponent, 0);
                        }
                    });
                } else {
                    holder.button.setVisibility(View.GONE);
                }
            } else {
                holder.button.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ButtonGroup.ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        View itemView = layoutInflater.inflate(R.layout.landing_component_button, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button_landing);
        }
    }
}
