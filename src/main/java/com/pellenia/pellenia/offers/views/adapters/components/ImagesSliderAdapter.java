/*
 * Recycler adapter for an image slider of offer elements. setImages copies the caller's list into
 * the adapter's own list. Each bind passes the element to ComponentAdapterUtils.bindElement with a
 * fixed image width and the current saving color. A tap reports the slider name when it is
 * non-empty, the element's tracking description and its position, then opens the element; with no
 * listener set, a tap does nothing. The listener and name are read at tap time, while the saving
 * color applies only from the next bind.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.AnimatedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagesSliderAdapter extends AnimatedRecyclerViewAdapter<ComponentViewHolder> {

    private final List<BaseElement> images;
    private final int imageWidth;
    private OnOpenOfferListener actionListener;
    private String sliderName;
    private int savingColor;

    public ImagesSliderAdapter(final Context context) {
        // getDimension returns pixels as a float and the cast drops the fraction, so 180.75
        // becomes 180.
        imageWidth = (int) context.getResources().getDimension(R.dimen.home_product_list_image_element_max_size);
        images = new ArrayList<>();
        savingColor = Color.WHITE;
    }

    @Override
    public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_component_images_slider_element, parent, false);
        ComponentViewHolder holder = new ComponentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ComponentViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The position captured at this bind is the one tracked, even if items shift before a
        // rebind.
        final int trackPosition = position;
        final BaseElement element = images.get(position);

        ComponentAdapterUtils.bindElement(holder, element, imageWidth, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    // An empty name is not reported here, while the carousel checks only for null.
                    if (StringUtils.isNotEmpty(sliderName)) {
                        actionListener.trackEvent("ImagesSliderTapListName", sliderName);
                    }
                    actionListener.trackEvent("ImagesSliderTapProductName", element.getTrackingDescription());
                    actionListener.trackEvent("ImagesSliderTapProductPosition", String.valueOf(trackPosition));
                    actionListener.onOpenOfferElement(element);
                }
            }
        }, savingColor);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public int getItemWidth() {
        return imageWidth;
    }

    public void setSliderName(String sliderName) {
        this.sliderName = sliderName;
    }

    public void setSavingColor(int savingColor) {
        this.savingColor = savingColor;
    }

    public void setListener(OnOpenOfferListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Copies the contents, so later changes to the caller's list do not reach the adapter. No
     * notify method is called, so the caller must refresh it.
     */
    public void setImages(List<BaseElement> images) {
        this.images.clear();
        this.images.addAll(images);
    }
}
