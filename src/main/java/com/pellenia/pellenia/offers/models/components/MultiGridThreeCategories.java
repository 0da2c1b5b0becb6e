/*
 * Holds an offer that lays out a main area, a main category element and a list of further
 * elements. Its hash is built from the main area and the list only.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class MultiGridThreeCategories extends Offer {

    private final BaseElement mainArea;
    private final BaseElement mainCategory;
    private final List<BaseElement> elements;

    public MultiGridThreeCategories(final BaseElement mainArea, final BaseElement mainCategory,
        final List<BaseElement> elements) {
        this.mainArea = mainArea;
        this.mainCategory = mainCategory;
        this.elements = elements;
    }

    public BaseElement getMainArea() {
        return mainArea;
    }

    public BaseElement getMainCategory() {
        return mainCategory;
    }

    public List<BaseElement> getElements() {
        return elements;
    }

    @Override
    public int hashCode() {
        // mainCategory is not part of the hash, so grids that differ only in it hash alike;
        // mainArea and elements must both be non-null.
        return 31 * mainArea.hashCode() + elements.hashCode();
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_MULTI_GRID_THREE_CATEGORIES;
    }
}
