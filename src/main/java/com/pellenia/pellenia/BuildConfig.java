package com.pellenia.pellenia;

import android.net.Uri;

/**
 * Build constants. There is no Gradle build here to generate this class, so it is written by
 * hand with the constants the code reads.
 */
public final class BuildConfig {

    /**
     * The sound of push notifications, a short tone in res/raw.
     */
    public static final Uri NOTIFICATION_SOUND_URI = Uri.parse("android.resource://com.pellenia.pellenia/raw/notification_sound");

    private BuildConfig() {
    }
}
