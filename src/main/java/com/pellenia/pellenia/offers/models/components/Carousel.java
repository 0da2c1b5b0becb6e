/*
 * Base for carousel components holding a product list; subclasses use its trimmed copy as their
 * cached form.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.ArrayList;
import java.util.List;

public abstract class Carousel extends Offer {

    private final List<BaseElement> items;

    public Carousel(List<BaseElement> items) {
        this.items = items;
    }

    public List<BaseElement> getProducts() {
        return items;
    }

    protected List<BaseElement> getProductsCacheRepresentation() {
        // Copies references to at most the first 10 products into a new list: 25 products give 10,
        // 4 give 4, and the source list is left as it is.
        List<BaseElement> products = new ArrayList<>();
        int limit = Math.min(10, getProducts().size());
        for (int i = 0; i < limit; i++) {
            products.add(getProducts().get(i));
        }
        return products;
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }
}
