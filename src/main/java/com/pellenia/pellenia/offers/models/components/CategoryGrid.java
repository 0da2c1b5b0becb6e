/*
 * Category grid component with an optional title, and with main categories and subcategories kept
 * as two separate lists.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class CategoryGrid extends Offer {

    private final String title;
    private final List<BaseElement> mainCategories;
    private final List<BaseElement> subCategories;

    /**
     * The lists are stored as given, without copying.
     */
    public CategoryGrid(String title, List<BaseElement> mainCategories, List<BaseElement> subCategories) {
        this.title = title;
        this.mainCategories = mainCategories;
        this.subCategories = subCategories;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Chains the title, main and sub hashes with factor 31, with a null title counting as 0;
        // both lists must be non-null.
        return 31 * ((title != null ? title.hashCode() : 0) * 31 + mainCategories.hashCode()) + subCategories.hashCode();
    }

    public List<BaseElement> getMainCategories() {
        return mainCategories;
    }

    public List<BaseElement> getSubCategories() {
        return subCategories;
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_CATEGORY_GRID;
    }
}
