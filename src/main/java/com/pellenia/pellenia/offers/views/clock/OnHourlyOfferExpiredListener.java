/*
 * Callback the clock control raises when a countdown reaches its end.
 */
package com.pellenia.pellenia.offers.views.clock;

public interface OnHourlyOfferExpiredListener {
    void onOfferExpired();
}
