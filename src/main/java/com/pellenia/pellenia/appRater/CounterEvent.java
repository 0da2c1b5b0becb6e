/*
 * Counts how often an event happened, keeping the tally in the shared preferences under its key,
 * and asks for the rating view once the tally reaches minCount.
 */
package com.pellenia.pellenia.appRater;

import android.content.SharedPreferences;

abstract public class CounterEvent implements Event {

    private final String key;
    private final int minCount;

    public CounterEvent(String key, int minCount) {
        this.key = key;
        this.minCount = minCount;
    }

    @Override
    public boolean shouldShowRatingView(SharedPreferences sharedPreferences) {
        // A missing key reads as 0, so the first call stores 1; with minCount 5, calls one to four
        // return false and the fifth and later calls return true.
        final int count = sharedPreferences.getInt(key, 0) + 1;
        sharedPreferences.edit().putInt(key, count).apply();
        return count >= minCount;
    }
}
