/*
 * Copies a labeled plain-text value to the system clipboard.
 */
package com.pellenia.pellenia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    private static final String LOG_TAG = ClipboardUtils.class.getSimpleName();

    private ClipboardUtils() {
        // Preventing class instantiation using reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static boolean copyValueToClipboard(Context context, CharSequence label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard service may be unavailable; then nothing is copied and false is returned,
        // so callers can tell whether the copy happened.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
            Logger.d(LOG_TAG, "Label: " + label + " Text: " + text + " copied to clipboard.");
            return true;
        }
        return false;
    }
}
