/*
 * Holds a carousel of items valid between since and to, and corrects the device clock by an offset
 * derived from the server time. setServerTime must run before hasExpired or getRemainingTime for
 * them to follow server time. Until then the offset is 0 and the device clock is used as is.
 * cacheRepresentation rebuilds the carousel from the parent's cache form of its items.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.offers.models.ClockOffer;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.OffersUtils;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.Date;
import java.util.List;

public class HourlyOffersCarousel extends Carousel implements ClockOffer {

    private final String title;
    private final Date since;
    private final Date to;
    private final int headerColor;
    /**
     * Device time minus server time in milliseconds; subtracting it from a device reading gives
     * the matching server reading.
     */
    private long deltaTime;
    private final Link productListLink;

    public HourlyOffersCarousel(final String title, final Date since, final Date to,
        final List<BaseElement> items, final int headerColor, final Link productListLink) {
        super(items);
        this.title = title;
        this.since = since;
        this.to = to;
        this.headerColor = headerColor;
        this.deltaTime = 0;
        this.productListLink = productListLink;
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_HOURLY_OFFERS_CAROUSEL;
    }

    public String getTitle() {
        return title;
    }

    public int getHeaderColor() {
        return headerColor;
    }

    public Link getProductListLink() {
        return productListLink;
    }

    @Override
    public Offer cacheRepresentation() {
        // The copy starts with deltaTime 0, so setServerTime has to be called again on it.
        return new HourlyOffersCarousel(title, since, to, getProductsCacheRepresentation(),
                headerColor, productListLink);
    }

    @Override
    public void setServerTime(final Date serverTime, final Date deviceTime) {
        if (serverTime != null && deviceTime != null) {
            // For example, device 10:00:05 and server 10:00:00 give a delta of 5000 ms.
            this.deltaTime = deviceTime.getTime() - serverTime.getTime();
        } else {
            // Without both times no correction is applied.
            this.deltaTime = 0;
        }
    }

    @Override
    public boolean hasExpired() {
        return OffersUtils.isExpired(since, to, deltaTime);
    }

    @Override
    public long getRemainingTime() {
        // Milliseconds left until to on the server clock: with to at 12:00:00, device now 11:59:10
        // and delta 5000, server now is 11:59:05, so the result is 55000; it turns negative once
        // to has passed.
        return to.getTime() - (new Date().getTime() - deltaTime);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (since != null ? since.hashCode() : 0);
        // to is hashed without a null check, so it must be set, as getRemainingTime also needs;
        // deltaTime and productListLink do not feed the hash, so clock corrections leave it
        // unchanged.
        result = 31 * result + to.hashCode();
        result = 31 * result + headerColor;
        return result;
    }
}
