/*
 * Keeps a single boolean in a private preferences file that records whether the comparator hint
 * still needs to be shown. Every method opens the same file through getSharedPreferences. Writes
 * use apply, so they are saved to disk asynchronously.
 */
package com.pellenia.pellenia.comparator.selection;

import android.content.Context;
import android.content.SharedPreferences;

public class ProductSelectionComparatorHelper {

    private static final String PREFERENCES_COMPARATOR_SHOW_HINT = "PREFERENCES_COMPARATOR_SHOW_HINT";
    private static final String PREFERENCES_SHOULD_SHOW = PREFERENCES_COMPARATOR_SHOW_HINT + ".PREFERENCES_SHOULD_SHOW";

    private ProductSelectionComparatorHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static boolean shouldShowComparatorHint(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Defaults to true while the key is absent, so the hint shows until
        // setComparatorHintAsShown stores false, and again after resetComparatorHint removes the
        // key.
        return sharedPreferences.getBoolean(PREFERENCES_SHOULD_SHOW, true);
    }

    public static void setComparatorHintAsShown(Context context) {
        getSharedPreferences(context).edit().putBoolean(PREFERENCES_SHOULD_SHOW, false).apply();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_COMPARATOR_SHOW_HINT, Context.MODE_PRIVATE);
    } // getSharedPreferences

    public static void resetComparatorHint(Context context) {
        getSharedPreferences(context).edit().remove(PREFERENCES_SHOULD_SHOW).apply();
    }
}
