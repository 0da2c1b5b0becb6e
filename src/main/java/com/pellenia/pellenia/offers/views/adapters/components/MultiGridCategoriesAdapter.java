/*
 * Recycler adapter for a grid of category elements in which every item is half the screen wide.
 * setElements keeps the caller's list itself rather than a copy, so changes to that list appear at
 * the next bind. Binding sets no image width, and a tap reports only the tracking description
 * before opening the element.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiGridCategoriesAdapter extends RecyclerView.Adapter<ComponentViewHolder> {
    private static final String LOG_TAG = MultiGridCategoriesAdapter.class.getSimpleName();

    private List<BaseElement> elements;
    private OnOpenOfferListener actionListener;
    private final int screenWidth;
    private int savingColor;

    public MultiGridCategoriesAdapter(Context context) {
        elements = new ArrayList<>();
        // Read once; every item width for the adapter's lifetime comes from this stored value.
        screenWidth = ScreenUtils.getScreenWidthInPixels(context);
        savingColor = Color.WHITE;
    }

    public void setElements(List<BaseElement> elements) {
        // Keeps the reference without copying and calls no notify method.
        this.elements = elements;
    }

    @Override
    public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_component_multi_grid_item, parent, false);
        ComponentViewHolder holder = new ComponentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ComponentViewHolder holder, int position) {
        // When CollectionUtils reports the list empty, the holder is left unbound.
        if(CollectionUtils.isNotEmpty(elements)) {
            final BaseElement element = elements.get(position);

            ComponentAdapterUtils.bindElement(holder, element, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.trackEvent("MultiGridCategoryItem", element.getTrackingDescription());
                        actionListener.onOpenOfferElement(element);
                    }
                }
            }, savingColor);

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Example: a 1080-pixel screen gives 540 per item; integer division drops the
            // remainder, so 1081 also gives 540.
            layoutParams.width = screenWidth / 2;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    public void setListener(OnOpenOfferListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.safeSize(elements);
    }
}
