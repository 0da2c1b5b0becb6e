/*
 * Keeps warranty suggestion flags in a private SharedPreferences file. Hiding records a flag and
 * the current time. Checking whether to show wipes all flags once more than 30 days have passed
 * since hiding, so the suggestion returns.
 */
package com.pellenia.pellenia.products.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.utils.DateUtils;

import java.util.Date;

public class WarrantySuggestionRepositoryImpl implements WarrantySuggestionRepository {

    private static final String DO_NOT_SHOW_AGAIN = "DO_NOT_SHOW_AGAIN";
    private static final String DO_NOT_SHOW_AGAIN_TIMESTAMP = "DO_NOT_SHOW_AGAIN_TIMESTAMP";
    private static final String SHOW_CHECKBOX = "SHOW_CHECKBOX";
    private static final String PREFS_NAME = "WARRANTY_SUGGESTION";

    private final SharedPreferences sharedPreferences;

    public WarrantySuggestionRepositoryImpl(Context context) {
        sharedPreferences = getSharedPreferences(context);
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void stop() {
        // Nothing to stop
    }

    @Override
    public void clear() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

    }

    @Override
    public void hideWarrantySuggestion() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(DO_NOT_SHOW_AGAIN, true);
        // The time is stored as epoch milliseconds next to the flag, so
        // shouldShowWarrantySuggestion can expire it.
        editor.putLong(DO_NOT_SHOW_AGAIN_TIMESTAMP, new Date().getTime());
        editor.apply();
    }

    @Override
    public boolean shouldShowWarrantySuggestion() {
        // Example: with a DateUtils difference of 31 days, 31 > 30, so clear() runs and the method
        // returns true; at exactly 30 the suggestion stays hidden. clear() also drops
        // SHOW_CHECKBOX.
        if(sharedPreferences.contains(DO_NOT_SHOW_AGAIN_TIMESTAMP) && DateUtils.getDaysDifference(sharedPreferences.getLong(DO_NOT_SHOW_AGAIN_TIMESTAMP, 0), new Date().getTime()) > 30)
            clear();
        return !sharedPreferences.getBoolean(DO_NOT_SHOW_AGAIN, false);}

    @Override
    public void showHideWarrantySuggestionCheckbox() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_CHECKBOX, true);
        editor.apply();
    }

    @Override
    public boolean shouldShowHideWarrantySuggestionCheckbox() {
        // False until showHideWarrantySuggestionCheckbox is called, and false again after any
        // clear().
        return sharedPreferences.getBoolean(SHOW_CHECKBOX, false);
    }
}
