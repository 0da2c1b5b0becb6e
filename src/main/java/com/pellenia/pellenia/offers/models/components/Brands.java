/*
 * Brand strip component holding its items and a tile size, with a fixed default size when either
 * dimension is missing.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class Brands extends Offer {

    private static final int DEFAULT_WIDTH = 160;
    private static final int DEFAULT_HEIGHT = 100;

    private final List<BaseElement> items;
    private final int width;
    private final int height;

    public Brands(List<BaseElement> items, Integer widthValue, Integer heightValue) {
        this.items = items;
        // Both values are needed: a width of 200 with a null height still yields the 160 by 100
        // default.
        if (widthValue != null && heightValue != null) {
            width = widthValue;
            height = heightValue;
        } else {
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
        }
    }

    /**
     * The hash depends only on the items, not on the size.
     */
    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_BRANDS;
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
