/*
 * Holds an offer that lays out one main area element beside a list of further elements, with a
 * hash built from both.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class MultiGridFourCategories extends Offer {

    private final BaseElement mainArea;
    private final List<BaseElement> elements;

    public MultiGridFourCategories(final BaseElement mainArea, final List<BaseElement> elements) {
        this.mainArea = mainArea;
        this.elements = elements;
    }

    public BaseElement getMainArea() {
        return mainArea;
    }

    public List<BaseElement> getElements() {
        return elements;
    }

    @Override
    public int hashCode() {
        // Both mainArea and elements must be non-null; a main area hashing to 2 and a list hashing
        // to 5 give 31*2+5 = 67.
        return 31 * mainArea.hashCode() + elements.hashCode();
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_MULTI_GRID_FOUR_CATEGORIES;
    }
}
