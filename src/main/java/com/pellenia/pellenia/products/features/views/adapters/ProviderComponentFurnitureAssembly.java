/*
 * Renders a provider component as a furniture-assembly row whose manual view appears only when the
 * component has manuals. A click on that view hands the component's whole manual list to the
 * listener. In ProductFeaturesActivity, the listener opens a single manual directly or offers a
 * chooser for the rest.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.features.models.ProviderComponent;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class ProviderComponentFurnitureAssembly extends GroupsRecyclerViewAdapter.Group<ProviderComponent, FurnitureAssemblyViewHolder> {

    /**
     * Receives manual-download clicks from every row this group binds.
     */
    private final ProviderComponentListener mListener;

    public ProviderComponentFurnitureAssembly(int viewType, ProviderComponent providerComponent, ProviderComponentListener listener) {
        super(viewType, Collections.singletonList(providerComponent));
        mListener = listener;
    }

    @Override
    public FurnitureAssemblyViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        final View layout = inflater
                .inflate(R.layout.provider_component_furniture_assembly, parent, false);
        return new FurnitureAssemblyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(FurnitureAssemblyViewHolder holder, int position) {
        final ProviderComponent providerComponent = getItem(position);
        // A null component or an empty manual list hides the view; the else branch also clears any
        // visibility a recycled holder still carries.
        if (providerComponent != null && CollectionUtils.isNotEmpty(providerComponent.getManuals())) {
            holder.furnitureAssemblyManual.setVisibility(View.VISIBLE);
            holder.furnitureAssemblyManual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onDownloadManualsClick(providerComponent.getManuals());
                }
            });
        } else {
            holder.furnitureAssemblyManual.setVisibility(View.GONE);
        }
    }
}
