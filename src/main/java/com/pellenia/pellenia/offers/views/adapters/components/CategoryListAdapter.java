/*
 * Shows a list of category elements, each with an image whose width keeps its aspect ratio at a
 * fixed height. Binding is delegated to ComponentAdapterUtils, which fills the holder, hides parts
 * and computes the element height. Whether any element has a saving is worked out once in
 * setCategories and then shared by every bind, so all items are sized alike.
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

public class CategoryListAdapter extends RecyclerView.Adapter<ComponentViewHolder> {

    private final List<BaseElement> categories;
    private final int elementImageHeight;
    private final int elementHeight;
    private final int elementSavingHeight;
    /**
     * True when no category has a saving; set by setCategories and passed to both the hide and the
     * height helpers.
     */
    private boolean savinglessElements;
    private int savingColor;

    private OnOpenOfferListener listener;

    public CategoryListAdapter(final Context context) {
        categories = new ArrayList<>();
        // getDimension returns a float and is cast down here, while the other heights come from
        // getPixels.
        elementImageHeight = (int) context.getResources().getDimension(R.dimen.category_list_element_height);
        elementHeight = ScreenUtils.getPixels(context, 180);
        elementSavingHeight = ScreenUtils.getPixels(context, 20);
        savingColor = Color.WHITE;
    }

    @Override
    public ComponentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.offer_component_category_list_item, parent, false);
        return new ComponentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ComponentViewHolder holder, final int position) {
        final BaseElement element = categories.get(position);
        // The image width is set before binding so the height calculation sees the new image size.
        updateImageSize(holder, element);
        onBindElement(holder, element);
    }

    private void onBindElement(final ComponentViewHolder holder, final BaseElement element) {
        ComponentAdapterUtils.bindElement(holder, element, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.trackEvent("TapCategoryListItem", element.getTrackingDescription());
                            listener.onOpenOfferElement(element);
                        }
                    }
                },
                savingColor,
                false,
                true,
                false);
        // Hides the saving area for every element when the whole list is savingless.
        ComponentAdapterUtils.hideBindedElementComponents(holder, false, false, savinglessElements);
        // The saving height is counted only when the list has savings, so all rows share one
        // height.
        ComponentAdapterUtils.calculateBindedElementHeight(element, holder, false, false, savinglessElements, true,
                elementHeight, 0, 0, elementSavingHeight);
    }

    private void updateImageSize(ComponentViewHolder holder, BaseElement element) {
        // Width is fixed height times image width over image height: with a height of 200 and a
        // 300 x 150 image, 200 * 300 / 150 = 400.
        double elementWidthByElementSavingHeight = elementImageHeight * element.getImageWidth();
        double elementHeightByElementSavingHeight = element.getImageHeight();
        double horizontalSize = elementWidthByElementSavingHeight / elementHeightByElementSavingHeight;
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = (int) (horizontalSize);
        holder.image.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setListener(final OnOpenOfferListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<BaseElement> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        // Derived from the new list on each call, so it always matches the current contents.
        this.savinglessElements = BaseElementUtils.areSavinglessElements(categories);
    }

    public void setSavingColor(int savingColor) {
        this.savingColor = savingColor;
    }
}
