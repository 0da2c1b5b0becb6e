/*
 * Pairs an element with its from and to times. All three are hashed without null checks, so each
 * must be non-null before hashCode is called.
 */
package com.pellenia.pellenia.offers.models.elements;

import java.util.Date;

public class HourlyOfferElement {

    private final BaseElement item;
    private final Date from;
    private final Date to;

    public HourlyOfferElement(BaseElement item, Date from, Date to) {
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

    @Override
    public int hashCode() {
        int res = item.hashCode();
        res = 31 * res + from.hashCode();
        res = 31 * res + to.hashCode();
        return res;
    }
}
