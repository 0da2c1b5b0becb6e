/*
 * Wraps a single event key string; the two factory methods build events with fixed keys, and the
 * key cannot change afterwards.
 */
package com.pellenia.pellenia.gamification.network.models;

public class Event {

    public static Event newRateAppEvent() {
        return new Event("RATE_APP_EVENT");
    }

    public static Event newShareProductEvent() {
        return new Event("SHARE_PRODUCT_EVENT");
    }

    private final String key;

    public Event(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
