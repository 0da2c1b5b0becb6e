/*
 * Contract for offers with a countdown; implementations here return milliseconds.
 */
package com.pellenia.pellenia.offers.models;

public interface ClockOffer {
    long getRemainingTime();
}
