/*
 * Counts coupon exchanges; the first exchange already requests the rating view.
 */
package com.pellenia.pellenia.appRater;

public class CouponExchangeEvent extends CounterEvent {

    public CouponExchangeEvent() {
        super("CouponExchange.count", 1);
    }
}
