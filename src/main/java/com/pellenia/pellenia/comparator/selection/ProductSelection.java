/*
 * Pairs a listed product with a mutable selected flag. The selection screen toggles the flag on
 * tap, and the adapter reads it each time it binds the row.
 */
package com.pellenia.pellenia.comparator.selection;

import com.pellenia.pellenia.products.network.models.ProductListItem;

public class ProductSelection {

    private ProductListItem product;
    private boolean selected;

    public ProductSelection(ProductListItem product, boolean selected) {
        this.product = product;
        this.selected = selected;
    }

    public ProductListItem getProduct() {
        return product;
    }

    /**
     * Checks if the product is currently selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void toggleSelection() {
        selected = !selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
