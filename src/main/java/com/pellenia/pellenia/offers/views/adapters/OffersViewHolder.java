/*
 * Base holder for offer rows, with empty attach and detach hooks for subclasses to override and a
 * saving color stored for use during binding.
 */
package com.pellenia.pellenia.offers.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OffersViewHolder extends RecyclerView.ViewHolder {

    private int savingColor;

    public OffersViewHolder(View itemView) {
        super(itemView);
    }

    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }

    public void setSavingColor(int savingColor) {
        this.savingColor = savingColor;
    }

    public int getSavingColor() {
        return savingColor;
    }
}
