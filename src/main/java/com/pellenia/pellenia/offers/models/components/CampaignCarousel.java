/*
 * Carousel with a leading main item; its cached form keeps that item and at most the first ten
 * products.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class CampaignCarousel extends Carousel {

    private final BaseElement mainItem;

    public CampaignCarousel(BaseElement mainItem, List<BaseElement> products) {
        super(products);
        this.mainItem = mainItem;
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_CAMPAIGN_CAROUSEL;
    }

    @Override
    public Offer cacheRepresentation() {
        // Builds a new instance instead of trimming this one, so the product list of this instance
        // stays whole.
        return new CampaignCarousel(mainItem, getProductsCacheRepresentation());
    }

    public BaseElement getMainElement() {
        return mainItem;
    }

    @Override
    public int hashCode() {
        // mainItem must be non-null here.
        return 31 * super.hashCode() + mainItem.hashCode();
    }
}
