/*
 * Base type for the component offers that Offers holds. Each subclass names its OfferType, and the
 * other hooks default to a static offer that caches itself unchanged, ignores server time, filters
 * nothing and never reports expiry. The clocked subclasses override setServerTime,
 * filterExpiredElements and hasExpired.
 */
package com.pellenia.pellenia.offers.models;

import java.util.Date;

public abstract class Offer {


    /**
     * UNKNOWN is what Offers.getOfferType reports for a position that holds no offer.
     */
    public enum OfferType {
        UNKNOWN,
        COMPONENT_BANNER,
        COMPONENT_FOOTER,
        COMPONENT_HOURLY_OFFERS,
        COMPONENT_CAMPAIGN_CAROUSEL,
        COMPONENT_CATEGORY_GRID,
        COMPONENT_CAMPAIGN_GRID,
        COMPONENT_VINTAGE_CAROUSEL,
        COMPONENT_CATEGORY_LIST,
        COMPONENT_GEOFENCE_BANNER,
        COMPONENT_BRANDS,
        COMPONENT_HOURLY_OFFERS_CAROUSEL,
        COMPONENT_COUNTING_BANNER,
        COMPONENT_IMAGES_SLIDER,
        COMPONENT_CATEGORY_CIRCLE,
        COMPONENT_COMMUNICATION_BANNER,
        COMPONENT_MULTI_GRID_FOUR_CATEGORIES,
        COMPONENT_MULTI_GRID_THREE_CATEGORIES,
        COMPONENT_COUNTER_PRODUCT_AND_CAROUSEL
    }

    public abstract OfferType getOfferType();

    public Offer cacheRepresentation() {
        return this;
    }

    public boolean shouldRemoveWhenExpired() {
        return true;
    }

    public void setServerTime(Date serverTime, Date serverTimeStamp) {
        //EMPTY FUNCTION
    }

    public void filterExpiredElements() {
        //EMPTY FUNCTION
    }

    public boolean hasExpired() {
        return false;
    }

}
