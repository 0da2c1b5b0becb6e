package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;

/**
 * A banner inviting the user to turn on store notifications. It has no link of its own: a tap
 * always opens the notifications configuration.
 */
public class GeofenceBanner extends Offer {

    private final String url;
    private final int width;
    private final int height;

    public GeofenceBanner(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_GEOFENCE_BANNER;
    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + width;
        return 31 * result + height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
