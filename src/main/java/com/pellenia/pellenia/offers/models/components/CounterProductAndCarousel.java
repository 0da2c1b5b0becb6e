/*
 * Countdown component pairing a start-ordered list of counter offers with a carousel of items. The
 * offset stored by setServerTime feeds every time check. filterExpiredElements drops ended
 * elements and records the last one dropped, getMainElement exposes the head of the list while it
 * is current, and getRemainingTime counts down to the head's end or to the next start. Once the
 * list is empty it reports itself expired, yet shouldRemoveWhenExpired returns false.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.ClockOffer;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.OffersUtils;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.models.elements.CounterProductAndCarouselOffer;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CounterProductAndCarousel extends Offer implements ClockOffer {

    /**
     * Device-minus-server offset in milliseconds; it stays 0 until setServerTime gets both dates.
     */
    private long deltaTime;
    private final String title;
    private final List<CounterProductAndCarouselOffer> offers;
    private final List<BaseElement> items;
    private final int initialItemsHashCode;
    private CounterProductAndCarouselOffer lastExpiredElement;

    public CounterProductAndCarousel(String title, List<CounterProductAndCarouselOffer> offers, List<BaseElement> items) {
        this.title = title;
        this.offers = offers;
        this.items = items;
        // Hashed before sorting, so it reflects the input order and stays fixed afterwards.
        this.initialItemsHashCode = offers.hashCode();
        this.deltaTime = 0;

        // Sorts the caller's list in place by start date; an element with no start compares equal
        // to any other.
        Collections.sort(this.offers, new Comparator<CounterProductAndCarouselOffer>() {
            @Override
            public int compare(CounterProductAndCarouselOffer lhs, CounterProductAndCarouselOffer rhs) {
                if (lhs.getFrom() != null && rhs.getFrom() != null) {
                    return lhs.getFrom().compareTo(rhs.getFrom());
                }
                return 0;
            }
        });
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_COUNTER_PRODUCT_AND_CAROUSEL;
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

    @Override
    public boolean shouldRemoveWhenExpired() {
        // Unlike the base default, this offer reports that it should not be removed when expired.
        return false;
    }

    /**
     * Looks only at the first element after sorting. Returns it if it is current or has no
     * validity period at all; otherwise returns null.
     */
    public CounterProductAndCarouselOffer getMainElement() {
        CounterProductAndCarouselOffer firstElement = CollectionUtils.safeGet(offers, 0);
        long now = OffersUtils.getNow(deltaTime);
        return firstElement != null && (firstElement.isWithinValidityPeriod(now) || firstElement.hasNoValidityPeriod()) ? firstElement : null;
    }

    @Override
    public void filterExpiredElements() {
        // An empty list returns at once, leaving lastExpiredElement untouched.
        if (this.offers.size() == 0) {
            return;
        }
        final long now = OffersUtils.getNow(deltaTime);
        List<CounterProductAndCarouselOffer> expiredElements = CollectionUtils.filter(this.offers,
                new CollectionUtils.Filter<CounterProductAndCarouselOffer>() {
                    @Override
                    public boolean apply(CounterProductAndCarouselOffer item) {
                        // An element with no end date counts as expired and is removed.
                        return item.getTo() == null || item.getTo().getTime() < now;
                    }
                });
        this.offers.removeAll(expiredElements);
        if (expiredElements.size() > 0) {
            // Keeps the last removed element in list order; when nothing expired, the earlier
            // value stays.
            lastExpiredElement = expiredElements.get(expiredElements.size() - 1);
        }
    }

    /**
     * Returns the first element in list order whose start lies after the estimated server now,
     * skipping elements with no start; null when there is none.
     */
    private CounterProductAndCarouselOffer getNextLeftOffer() {
        long now = OffersUtils.getNow(deltaTime);
        for (CounterProductAndCarouselOffer offer : offers) {
            if (offer.getFrom() != null && offer.getFrom().getTime() > now) {
                return offer;
            }
        }
        return null;
    }

    public List<CounterProductAndCarouselOffer> getElements() {
        return offers;
    }

    public List<BaseElement> getItems() {
        return items;
    }

    @Override
    public boolean hasExpired() {
        // True once the list is empty, as after filterExpiredElements has removed every element.
        return this.offers.size() == 0;
    }

    public CounterProductAndCarouselOffer getLastExpiredElement() {
        return lastExpiredElement;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Mixes the title, the initial hash, the current list, the items and the last expired
        // element, so the hash changes as filtering removes elements.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + initialItemsHashCode;
        result = 31 * result + offers.hashCode();
        result = 31 * result + items.hashCode();
        return 31 * result + (lastExpiredElement != null ? lastExpiredElement.hashCode() : 0);
    }

    @Override
    public long getRemainingTime() {
        long endTime;
        long nowTime;
        // No 2-second lead here: an offset of 5000 at device 10:00:05 with a main end of 10:10:00
        // gives 600000 ms.
        if (getMainElement() != null && getMainElement().getTo() != null) {
            endTime = getMainElement().getTo().getTime();
            nowTime = new Date().getTime() - deltaTime;
            return endTime - nowTime;
        } else if (getNextLeftOffer() != null && getNextLeftOffer().getFrom() != null) {
            endTime = getNextLeftOffer().getFrom().getTime();
            nowTime = new Date().getTime() - deltaTime;
            return endTime - nowTime;
        }
        return 0;
    }
}
