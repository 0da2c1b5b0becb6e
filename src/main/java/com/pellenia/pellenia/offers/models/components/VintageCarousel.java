/*
 * Holds a titled carousel that carries a link to a product list. Its cache form and hash extend
 * the parent's item-based ones with the title and link.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class VintageCarousel extends Carousel {

    private final String title;
    private final Link productListLink;

    public VintageCarousel(final String title, final Link productListLink, final List<BaseElement> items) {
        super(items);
        this.title = title;
        this.productListLink = productListLink;
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_VINTAGE_CAROUSEL;
    }

    @Override
    public Offer cacheRepresentation() {
        // Keeps title and link but swaps the items for the parent's cache representation of them.
        return new VintageCarousel(title, productListLink, getProductsCacheRepresentation());
    }

    public String getTitle() {
        return title;
    }

    public Link getProductListLink() {
        return productListLink;
    }

    @Override
    public int hashCode() {
        int res = super.hashCode();
        // title is hashed without a null check, so it must be set; a null link adds 0.
        res = 31 * res + title.hashCode();
        res = 31 * res + (productListLink != null ? productListLink.hashCode() : 0);
        return res;
    }
}
