/*
 * Pairs an element with an optional validity window from from to to. A fully set window is checked
 * inclusively against a server time in milliseconds, and a fully absent one is reported by
 * hasNoValidityPeriod. A window with only one end passes neither check.
 */
package com.pellenia.pellenia.offers.models.elements;

import java.util.Date;

public class CounterProductAndCarouselOffer {

    private final BaseElement item;
    private final Date from;
    private final Date to;

    public CounterProductAndCarouselOffer(final BaseElement item, final Date from, final Date to) {
        this.item = item;
        this.from = from;
        this.to = to;
    }

    public BaseElement getProduct() {
        return item;
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public boolean isWithinValidityPeriod(final long serverTime) {
        // Both ends are inclusive: with from 1000 and to 2000, times 1000 and 2000 pass and 2001
        // fails.
        return from != null && to != null && from.getTime() <= serverTime && serverTime <= to.getTime();
    }

    public boolean hasNoValidityPeriod() {
        return from == null && to == null;
    }

    @Override
    public int hashCode() {
        int res = item.hashCode();
        res = 31 * res + (from != null ? from.hashCode() : 0);
        res = 31 * res + (to != null ? to.hashCode() : 0);
        return res;
    }
}
