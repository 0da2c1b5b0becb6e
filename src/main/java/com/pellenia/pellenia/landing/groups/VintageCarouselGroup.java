/*
 * Shows one landing Component as a block with a title, an optional tappable header and a
 * horizontal carousel of its items. The component is the group's single item. onBindViewHolder
 * sets the title, builds a header ItemLanding from the component's Main when its type, id and
 * description are all non-empty, and hands the component's items to a new CampaignCarouselAdapter
 * with the same listener and converted component name.
 */
package com.pellenia.pellenia.landing.groups;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.adapters.CampaignCarouselAdapter;
import com.pellenia.pellenia.landing.models.Component;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.landing.models.Main;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class VintageCarouselGroup extends GroupsRecyclerViewAdapter.Group<Component, VintageCarouselGroup.ViewHolder> {

    private static final String LOG_TAG = VintageCarouselGroup.class.getSimpleName();

    private LandingListener listener;
    private String nameComponent;

    public VintageCarouselGroup(int viewType, Component item,
                                         LandingListener listener, String nameComponent) {
        super(viewType, Collections.singletonList(item));
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.offer_component_vintage_carousel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Component item = getItem(position);
        if(item != null) {
            // The tappable header is considered only when the component has a non-empty title.
            if(StringUtils.isNotEmpty(item.getTitle())) {
                holder.listTitle.setText(item.getTitle());
                final Main main = item.getMain();
                // All three Main fields must be non-empty to build the header item; one empty or
                // null field hides the header.
                if(main != null
                        && StringUtils.isNotEmpty(main.getType())
                        && StringUtils.isNotEmpty(main.getId())
                        && StringUtils.isNotEmpty(main.getDescription())) {
                    final ItemLanding itemLanding = new ItemLanding(main.getType(), main.getId(), main.getDescription());
                    holder.actionableTitle.setVisibility(View.VISIBLE);
                    holder.actionableTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The header tap reports the name with "Header" appended before case
                            // conversion, e.g. a name_component gives the converted form of
                            // name_componentHeader, and a fixed position of 0.
                            listener.onClick(itemLanding,
                                    StringUtils.convertCamelCaseFromSnake(nameComponent + "Header"), 0);
                        }
                    });
                } else {
                    holder.actionableTitle.setVisibility(View.GONE);
                }
            }
            if(CollectionUtils.isNotEmpty(item.getItemLandings())) {
                // The carousel scrolls horizontally in normal order, since reverseLayout is false;
                // a new layout manager and adapter are set on each bind that has items.
                holder.carousel.setLayoutManager(new LinearLayoutManager(holder.carousel.getContext(), LinearLayoutManager.HORIZONTAL, false));
                holder.carousel.setAdapter(new CampaignCarouselAdapter(item.getItemLandings(), listener, StringUtils.convertCamelCaseFromSnake(nameComponent)));
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout actionableTitle;
        private TextView listTitle;
        private RecyclerView carousel;

        public ViewHolder(View itemView) {
            super(itemView);
            actionableTitle = itemView.findViewById(R.id.actionableTitle);
            listTitle = itemView.findViewById(R.id.listTitle);
            carousel = itemView.findViewById(R.id.carousel);
        }
    }
}
