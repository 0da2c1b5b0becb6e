/*
 * Contract for an event that updates stored state and reports whether rating is due.
 */
package com.pellenia.pellenia.appRater;

import android.content.SharedPreferences;

public interface Event {

    boolean shouldShowRatingView(SharedPreferences sharedPreferences);
}
