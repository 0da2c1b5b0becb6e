/*
 * Holds a titled offer with a list of image elements exposed through getImages, and adds no
 * hashing or caching of its own.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class ImagesSlider extends Offer {

    private final String title;
    private final List<BaseElement> items;

    public ImagesSlider(final String title, final List<BaseElement> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<BaseElement> getImages() {
        return items;
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_IMAGES_SLIDER;
    }
}
