/*
 * Recycler adapter for a product carousel whose rows are trimmed by flags computed over the whole
 * product list. setProducts copies the list and asks BaseElementUtils whether the elements are
 * priceless, savingless, single-priced or polcomless. Each bind calls bindElement, then
 * hideBindedElementComponents with those flags, then calculateBindedElementHeight. That last call
 * sets the item height by taking the parts the flags drop away from the base element height. The
 * order matters because bindElement re-shows the views that the hide step removes.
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
import com.pellenia.pellenia.offers.models.elements.BaseElementUtils;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCarouselAdapter extends RecyclerView.Adapter<ComponentViewHolder> {

    private final int imageWidth;
    private final List<BaseElement> products;
    private String carouselName;
    private OnOpenOfferListener actionListener;
    private int savingColor;
    /**
     * Flags describing the whole list, refreshed only by setProducts. All start false, so an
     * adapter with no products yet uses the full layout.
     */
    private boolean pricelessElements;
    private boolean savinglessElements;
    private boolean singlePricedElements;
    private boolean polcomlessElements;

    /**
     * Pixel heights computed once at construction and used only by calculateBindedElementHeight.
     */
    private final int elementHeight;
    private final int priceContainerHeight;
    private final int savingHeight;
    private final int singlePricedHeight;

    public ProductCarouselAdapter(final Context context) {
        imageWidth = (int) context.getResources().getDimension(R.dimen.home_product_list_image_element_max_size);
        savingColor = Color.WHITE;
        products = new ArrayList<>();
        pricelessElements = false;
        savinglessElements = false;
        singlePricedElements = false;
        polcomlessElements = false;

        // The values 226, 48, 16 and 28 go through ScreenUtils.getPixels; the resulting pixels are
        // what the height arithmetic subtracts.
        elementHeight = ScreenUtils.getPixels(context, 226);
        priceContainerHeight = ScreenUtils.getPixels(context,48);
        savingHeight = ScreenUtils.getPixels(context,16);
        singlePricedHeight = ScreenUtils.getPixels(context,28);
    }

    @Override
    public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_component_carousel_product_element, parent, false);
        ComponentViewHolder holder = new ComponentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ComponentViewHolder holder, int position) {
        final int trackPosition = position;
        final BaseElement element = products.get(position);

        ComponentAdapterUtils.bindElement(holder, element, imageWidth, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    // Only null is skipped, so an empty name is still tracked.
                    if(carouselName != null) {
                        actionListener.trackEvent("SliderTapListName", carouselName);
                    }
                    actionListener.trackEvent("SliderTapProductName", element.getTrackingDescription());
                    actionListener.trackEvent("SliderTapProductPosition", String.valueOf(trackPosition));
                    actionListener.onOpenOfferElement(element);
                }
            }
        }, savingColor);

        // Runs after bindElement so the reset inside bindElement does not re-show the views hidden
        // here.
        ComponentAdapterUtils.hideBindedElementComponents(holder, singlePricedElements, pricelessElements, savinglessElements);

        // Sets the row height last, using the same list-wide flags plus this element's discount
        // text.
        ComponentAdapterUtils.calculateBindedElementHeight(element, holder, singlePricedElements, pricelessElements, savinglessElements, polcomlessElements, elementHeight, singlePricedHeight, priceContainerHeight, savingHeight);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setCarouselName(String carouselName) {
        this.carouselName = carouselName;
    }

    public void setActionListener(OnOpenOfferListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The flags are recomputed from the new list each time. No notify method is called, so the
     * caller must refresh the adapter.
     */
    public void setProducts(List<BaseElement> products) {
        this.products.clear();
        this.products.addAll(products);
        pricelessElements = BaseElementUtils.arePricelessElements(products);
        savinglessElements = BaseElementUtils.areSavinglessElements(products);
        singlePricedElements = BaseElementUtils.areSinglePricedElements(products);
        polcomlessElements = BaseElementUtils.arePolcomlessElements(products);
    }

    public void setSavingColor(int savingColor) {
        this.savingColor = savingColor;
    }
}
