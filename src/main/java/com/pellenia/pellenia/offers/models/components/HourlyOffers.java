/*
 * Countdown component built from a title, a header color and time slots sorted by start. The
 * offset from setServerTime feeds every time check. filterExpiredElements drops ended slots and
 * records the last one, getMainElement returns the first slot while it runs, getNextLeftOffer and
 * getNextRightOffer pick the next two upcoming slots, and getRemainingTime counts down to the
 * running slot's end or to the next start.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.ClockOffer;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.OffersUtils;
import com.pellenia.pellenia.offers.models.elements.HourlyOfferElement;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HourlyOffers extends Offer implements ClockOffer {

    private long deltaTime;
    private final String title;
    private final List<HourlyOfferElement> items;
    private final int initialItemsHashCode;
    private HourlyOfferElement lastExpiredElement;
    private int headerColor;

    public HourlyOffers(String title, List<HourlyOfferElement> items, int headerColor) {
        this.title = title;
        this.items = items;
        // Hashed before sorting, so it keeps the hash of the input order.
        this.initialItemsHashCode = items.hashCode();
        this.headerColor = headerColor;
        this.deltaTime = 0;

        // Sorts the caller's list in place; every element needs a non-null start, or compareTo
        // throws a NullPointerException.
        Collections.sort(this.items, new Comparator<HourlyOfferElement>() {
            @Override
            public int compare(HourlyOfferElement lhs, HourlyOfferElement rhs) {

                return lhs.getFrom().compareTo(rhs.getFrom());
            }
        });
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_HOURLY_OFFERS;
    }

    @Override
    public void setServerTime(Date serverTime, Date serverTimeStamp) {
        if (serverTime == null || serverTimeStamp == null) {
            this.deltaTime = 0;
        } else {
            // Example: a device stamp of 10:00:05 with a server time of 10:00:00 gives 5000; a
            // missing date resets the offset to 0.
            this.deltaTime = serverTimeStamp.getTime() - serverTime.getTime();
        }
    }

    public HourlyOfferElement getMainElement() {
        HourlyOfferElement firstElement = CollectionUtils.safeGet(items, 0);
        long now = OffersUtils.getNow(deltaTime);
        // Only the first slot is checked, inclusive at both ends and with the 2-second lead: a
        // slot from 10:00:00 already counts as running at server time 09:59:58.
        return firstElement != null && (firstElement.getFrom().getTime() <= now && now <= firstElement.getTo().getTime()) ? firstElement : null;
    }

    @Override
    public void filterExpiredElements() {
        if (this.items.size() == 0) {
            return;
        }
        final long now = OffersUtils.getNow(deltaTime);
        List<HourlyOfferElement> expiredElements = CollectionUtils.filter(this.items,
                new CollectionUtils.Filter<HourlyOfferElement>() {
                    @Override
                    public boolean apply(HourlyOfferElement item) {
                        // Every slot needs a non-null end here; a slot ending before the estimated
                        // now is removed.
                        return item.getTo().getTime() < now;
                    }
                });
        this.items.removeAll(expiredElements);
        if (expiredElements.size() > 0) {
            // Keeps the last removed slot in sorted order, which is the latest-starting one; with
            // nothing removed, the earlier value stays.
            lastExpiredElement = expiredElements.get(expiredElements.size() - 1);
        }
    }

    public HourlyOfferElement getNextLeftOffer() {
        long now = OffersUtils.getNow(deltaTime);
        for (HourlyOfferElement offer : items) {
            if (offer.getFrom().getTime() > now) {
                return offer;
            }
        }
        return null;
    }

    public HourlyOfferElement getNextRightOffer() {
        HourlyOfferElement leftOffer = getNextLeftOffer();
        // With no upcoming slot the null check returns null whatever the index is; with A running
        // and B and C upcoming it returns C, and with B last it returns null.
        int index = items.indexOf(leftOffer) + 1;
        if (leftOffer != null && items.size() > index) {
            return items.get(index);
        }
        return null;
    }

    public List<HourlyOfferElement> getElements() {
        return items;
    }

    @Override
    public boolean hasExpired() {
        // True once the list is empty, as after every slot has been filtered out.
        return this.items.size() == 0;
    }

    public HourlyOfferElement getLastExpiredElement() {
        return lastExpiredElement;
    }

    public String getTitle() {
        return title;
    }

    public int getHeaderColor() {
        return headerColor;
    }

    @Override
    public int hashCode() {
        // Includes the current slots and the last expired slot, so filtering changes the hash.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + initialItemsHashCode;
        result = 31 * result + headerColor;
        result = 31 * result + items.hashCode();
        return 31 * result + (lastExpiredElement != null ? lastExpiredElement.hashCode() : 0);
    }

    @Override
    public long getRemainingTime() {
        long endTime;
        long nowTime;
        // Counts down to the running slot's end, else to the next start, else returns 0; unlike
        // getNow, it adds no 2-second lead.
        if (getMainElement() != null) {
            endTime = getMainElement().getTo().getTime();
            nowTime = new Date().getTime() - deltaTime;
            return endTime - nowTime;
        } else if (getNextLeftOffer() != null) {
            endTime = getNextLeftOffer().getFrom().getTime();
            nowTime = new Date().getTime() - deltaTime;
            return endTime - nowTime;
        }
        return 0;
    }
}
