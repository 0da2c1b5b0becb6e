/*
 * Holds the legal links shown at the bottom of an offers list and reports itself as
 * COMPONENT_FOOTER. Its hash code comes from the link list alone.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import com.pellenia.pellenia.offers.models.Legal;
import com.pellenia.pellenia.offers.models.Offer;

import java.util.List;

public class Footer extends Offer {
    private final List<Legal> links;

    public Footer(List<Legal> links) {
        this.links = links;
    }

    @Override
    public int hashCode() {
        return links.hashCode();
    }

    public List<Legal> getLinks() {
        return links;
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_FOOTER;
    }
}
