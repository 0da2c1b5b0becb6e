/*
 * Grid component made of one main area plus a list of further elements.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class CampaignGrid extends Offer {

    private final BaseElement mainArea;
    private final List<BaseElement> elements;

    public CampaignGrid(BaseElement mainArea, List<BaseElement> elements) {
        this.mainArea = mainArea;
        this.elements = elements;
    }

    public int getComponentsSize() {
        // Counts the main area too: three elements give 4.
        return elements.size() + 1;
    }

    public BaseElement getMainArea() {
        return mainArea;
    }

    public BaseElement getElement(int position) {
        // Positions index only the elements list, so 0 is the first element rather than the main
        // area, and a position past the end throws IndexOutOfBoundsException.
        return elements.get(position);
    }

    @Override
    public int hashCode() {
        return 31 * mainArea.hashCode() + elements.hashCode();
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_CAMPAIGN_GRID;
    }
}
