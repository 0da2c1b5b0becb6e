/*
 * Communication banner component holding its items and a display size, falling back to 272 by 120
 * when either dimension is missing.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class CommunicationBanner extends Offer {

    private static final int DEFAULT_WIDTH = 272;
    private static final int DEFAULT_HEIGHT = 120;

    private final List<BaseElement> items;
    private final int width;
    private final int height;

    public CommunicationBanner(List<BaseElement> items, Integer widthValue, Integer heightValue) {
        this.items = items;
        // Both values are needed: a width of 300 with a null height still gives 272 by 120.
        if (widthValue != null && heightValue != null) {
            width = widthValue;
            height = heightValue;
        } else {
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
        }
    }

    /**
     * The hash depends only on the items, so two instances that differ only in size hash alike.
     */
    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_COMMUNICATION_BANNER;
    }

    public List<BaseElement> getItems() {
        return items;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
