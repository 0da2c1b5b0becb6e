/*
 * Category list component: an optional title over a list of category items, the same data as
 * CategoryCircle but reporting COMPONENT_CATEGORY_LIST.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class CategoryList extends Offer {

    private final String title;
    private final List<BaseElement> items;

    public CategoryList(String title, List<BaseElement> items) {
        this.title = title;
        this.items = items;
    }

    public List<BaseElement> getCategories() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // A null title hashes as 0; items must be non-null.
        return ((title != null ? title.hashCode() : 0) * 31) + items.hashCode();
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_CATEGORY_LIST;
    }

}
