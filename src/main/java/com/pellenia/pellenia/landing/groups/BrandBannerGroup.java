/*
 * Shows one landing component's items as a horizontally scrolling list of brand banners. The group
 * wraps a single Component. Each bind gives the inner RecyclerView a horizontal
 * LinearLayoutManager and a new BrandBannerAdapter. The adapter receives the items, the listener
 * and the component name.
 */
package com.pellenia.pellenia.landing.groups;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.adapters.BrandBannerAdapter;
import com.pellenia.pellenia.landing.models.Component;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class BrandBannerGroup extends GroupsRecyclerViewAdapter.Group<Component, BrandBannerGroup.ViewHolder> {

    private LandingListener listener;
    private String nameComponent;

    public BrandBannerGroup(int groupId, Component component, LandingListener listener, String nameComponent) {
        super(groupId, Collections.singletonList(component));
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public void onBindViewHolder(BrandBannerGroup.ViewHolder holder, int position) {
        Component component = getItem(position);
        // With no component or no items nothing is set, and a recycled holder keeps the list it
        // had before.
        if (component != null && CollectionUtils.isNotEmpty(component.getItemLandings())) {
            // A new layout manager and adapter are made on every bind, so the list always reflects
            // the component currently bound.
            holder.list.setLayoutManager(new LinearLayoutManager(holder.list.getContext(), LinearLayoutManager.HORIZONTAL, false));
            holder.list.setAdapter(new BrandBannerAdapter(component.getItemLandings(), listener, nameComponent));
        }
    }

    @Override
    public BrandBannerGroup.ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        View itemView = layoutInflater.inflate(R.layout.offer_component_brands, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView list;

        public ViewHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.list_brand);
        }
    }
}
