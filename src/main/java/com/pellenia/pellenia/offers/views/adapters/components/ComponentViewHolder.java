/*
 * Looks up, once per holder, every view an offer component layout may hold. Each adapter's layout
 * includes only some of these ids, so any field may be null except actionable.
 * ComponentAdapterUtils checks each field before it uses it.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.R;

public class ComponentViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView description;
    public final TextView saving;
    public final TextView price, simplePrice, listPrice;
    public final TextView simpleSaving;
    public final TextView freeShipping;
    public final TextView polcomDescription, polcomFreeShipping;

    /**
     * Views are looked up once here and reused on every bind, which is why the binding code must
     * reset visibility and text.
     */
    public final View actionable, pricingContainer, completePriceContainer, polcomContainer;
    public final ViewGroup tagContainer;
    public final ImageView tagImage;



    public ComponentViewHolder(View itemView) {
        super(itemView);

        image = (ImageView) itemView.findViewById(R.id.image);
        description = (TextView) itemView.findViewById(com.pellenia.pellenia.R.id.description);
        saving = (TextView) itemView.findViewById(com.pellenia.pellenia.R.id.saving);

        View actionableView = itemView.findViewById(com.pellenia.pellenia.R.id.actionable);
        // Falls back to the whole item when the layout has no actionable view. A click target
        // therefore always exists, and bindElement sets the listener without a null check.
        actionable = actionableView == null ? itemView : actionableView;

        pricingContainer = itemView.findViewById(com.pellenia.pellenia.R.id.pricingContainer);
        price = (TextView) itemView.findViewById(R.id.price);
        simplePrice = (TextView) itemView.findViewById(com.pellenia.pellenia.R.id.simplePrice);
        listPrice = (TextView) itemView.findViewById(com.pellenia.pellenia.R.id.listPrice);
        completePriceContainer = itemView.findViewById(com.pellenia.pellenia.R.id.completePrice);

        simpleSaving = (TextView) itemView.findViewById(com.pellenia.pellenia.R.id.simpleSaving);
        freeShipping = (TextView) itemView.findViewById(com.pellenia.pellenia.R.id.freeShipping);

        polcomContainer = itemView.findViewById(com.pellenia.pellenia.R.id.polcomContainer);
        polcomDescription = (TextView) itemView.findViewById(com.pellenia.pellenia.R.id.polcomDescription);
        polcomFreeShipping = (TextView) itemView.findViewById(com.pellenia.pellenia.R.id.polcomFreeShipping);

        // Typed as ViewGroup because showTags clears it with removeAllViews and TagHelper fills
        // it.
        tagContainer = (ViewGroup) itemView.findViewById(com.pellenia.pellenia.R.id.tagContainer);
        tagImage = (ImageView) itemView.findViewById(com.pellenia.pellenia.R.id.tagImage);
    }
}
