/*
 * Renders one provider component as an accordion: a row whose container holds one expandable entry
 * per component item. Each entry has a title header, body text and up and down arrows.
 * onCreateViewHolder inflates the row once, and onBindViewHolder rebuilds all entries from scratch
 * on each bind. Each header's click listener toggles only its own entry, using the up arrow's
 * visibility as the open or closed state.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.features.models.ProviderComponent;
import com.pellenia.pellenia.products.features.models.ProviderComponentItem;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class ProviderComponentAccordionGroup extends GroupsRecyclerViewAdapter.Group<ProviderComponent, AccordionViewHolder> {

    public ProviderComponentAccordionGroup(final int viewType, final ProviderComponent providerComponent) {
        // The component is handed to the group as a one-element list.
        super(viewType, Collections.singletonList(providerComponent));
    }

    @Override
    public AccordionViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        final View layout = inflater.inflate(R.layout.provider_component_accordion, parent, false);
        return new AccordionViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final AccordionViewHolder holder, int position) {
        final ProviderComponent component = getItem(position);
        // Recycled holders still contain the entries from their previous bind; clearing first
        // stops entries from piling up.
        holder.accordion.removeAllViews();
        // A null component leaves the accordion empty.
        if (component != null) {
            for (ProviderComponentItem item : component.getItems()) {
                // Inflated with attachToRoot false, so the entry gets layout params from the
                // accordion but is added explicitly below.
                final View accordionItem = LayoutInflater
                        .from(holder.accordion.getContext()).inflate(R.layout.accordion_item, holder.accordion, false);

                final View accordionHeaderHolder = accordionItem.findViewById(R.id.accordionHeader);
                final TextView accordionTitleHolder = (TextView) accordionItem.findViewById(R.id.accordionTitle);
                final TextView accordionTextHolder = (TextView) accordionItem.findViewById(R.id.accordionText);
                final ImageView arrowUpHolder = (ImageView) accordionItem.findViewById(R.id.arrowUp);
                final ImageView arrowDownHolder = (ImageView) accordionItem.findViewById(R.id.arrowDown);

                accordionTitleHolder.setText(item.getTitle());
                accordionTextHolder.setText(item.getText());
                accordionHeaderHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An up arrow that is GONE means the entry is closed. Opening shows the up
                        // arrow and animates the text in; closing hides the text at once without
                        // animation.
                        if (arrowUpHolder.getVisibility() == View.GONE) {
                            arrowUpHolder.setVisibility(View.VISIBLE);
                            arrowDownHolder.setVisibility(View.GONE);
                            ViewUtils.makeViewVisibleAnimated(holder.accordion, accordionTextHolder, null);
                        } else {
                            arrowUpHolder.setVisibility(View.GONE);
                            arrowDownHolder.setVisibility(View.VISIBLE);
                            accordionTextHolder.setVisibility(View.GONE);
                        }
                    }
                });

                holder.accordion.addView(accordionItem);
            }
        }
    }
}
