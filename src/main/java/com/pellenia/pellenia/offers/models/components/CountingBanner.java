/*
 * Banner with a countdown to a fixed end date and an optional start date. setServerTime stores the
 * device-minus-server offset, which both the expiry check and the countdown subtract from device
 * time. The other getters read straight from the wrapped banner element.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.offers.models.ClockOffer;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.OffersUtils;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.Date;

public class CountingBanner extends Offer implements ClockOffer {

    private final BaseElement banner;
    /**
     * Required: the expiry check, the countdown and the hash all read it without a null check.
     */
    private final Date to;
    /**
     * May be null, in which case the banner counts as already started.
     */
    private final Date since;

    private long deltaTime;

    public CountingBanner(BaseElement banner, Date since, Date to) {
        this.banner = banner;
        this.since = since;
        this.to = to;
        this.deltaTime = 0;
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_COUNTING_BANNER;
    }

    @Override
    public void setServerTime(Date serverTime, Date serverTimeStamp) {
        if (serverTime == null || serverTimeStamp == null) {
            this.deltaTime = 0;
        } else {
            this.deltaTime = serverTimeStamp.getTime() - serverTime.getTime();
        }
    }

    @Override
    public boolean hasExpired() {
        // Expired before since or after to, judged with the 2-second lead of getNow.
        return OffersUtils.isExpired(since, to, deltaTime);
    }

    @Override
    public long getRemainingTime() {
        // No lead here, so the value turns negative once to has passed: a to of 10:00:00 against a
        // server now of 10:00:03 gives -3000.
        long now = new Date().getTime() - deltaTime;
        return to.getTime() - now;
    }

    @Override
    public int hashCode() {
        int result = banner.hashCode();
        result = 31 * result + (since != null ? since.hashCode() : 0);
        result = 31 * result + to.hashCode();
        // The offset is part of the hash, so the hash changes after setServerTime.
        return 31 * result + (int) (deltaTime ^ (deltaTime >>> 32));
    }


    public String getBannerImageUrl() {
        return banner.getImageUrl();
    }

    public int getBannerHeight() {
        return banner.getImageHeight();
    }

    public int getBannerWidth() {
        return banner.getImageWidth();
    }

    public Link getLink() {
        return banner.getLink();
    }

    public String getTrackingDescription() {
        return banner.getTrackingDescription();
    }
}
