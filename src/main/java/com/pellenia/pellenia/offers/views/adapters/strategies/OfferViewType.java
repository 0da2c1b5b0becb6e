/*
 * Lists the row kinds of the offers list, each paired with an int id. Strategies compare these ids
 * against the adapter's int view types.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies;

public enum OfferViewType {
    /**
     * Fallback for positions that have no matching row kind; its id differs from every other
     * constant's.
     */
    UNKNOWN(422353245),
    // offerType related views
    BANNER(1),
    /**
     * The placeholder ids are set apart from the small ids used by rows built from offers.
     */
    BANNER_PLACEHOLDER(1000),
    PRODUCT_LIST_PLACEHOLDER(2000),
    FOOTER(3),
    CAMPAIGN_CAROUSEL(4),
    HOURLY_OFFERS(5),
    CAMPAIGN_GRID(6),
    CATEGORY_GRID(7),
    VINTAGE_CAROUSEL(8),
    CATEGORY_LIST(9),
    GEOFENCE_BANNER(10),
    IMAGES_SLIDER(11),
    BRANDS(12),
    HOURLY_OFFERS_CAROUSEL(13),
    COUNTING_BANNER(14),
    CATEGORY_CIRCLE(15),
    COMMUNICATION_BANNER(16),
    MULTI_GRID_FOUR_CATEGORIES(17),
    MULTI_GRID_THREE_CATEGORIES(18),
    COUNTER_PRODUCT_AND_CAROUSEL(19);

    private final int value;

    OfferViewType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
