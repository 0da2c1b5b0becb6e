/*
 * Records when the update screen was last shown, as epoch milliseconds in a private
 * SharedPreferences file, and reads that time back. Each call to setUpdateScreenAsShown overwrites
 * the stored value, so only the latest showing is kept.
 */
package com.pellenia.pellenia.repository;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class UpdateRepositoryImpl implements UpdateRepository {
    private static final String PREFS_NAME = "UpdateActivity.sharedPreferences.name";
    private static final String PREFS_SHOW_TIMESTAMP = "UpdateActivity.sharedPreferences.timestamp";

    private SharedPreferences sharedPreferences;

    public UpdateRepositoryImpl(Context applicationContext) {
        this.sharedPreferences = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setUpdateScreenAsShown() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(PREFS_SHOW_TIMESTAMP, new Date().getTime());
        // apply writes to disk in the background but updates the in-memory map at once, so a read
        // right after this through the same preferences sees the new time.
        editor.apply();
    }

    @Override
    public long getUpdateScreenShownTime() {
        return sharedPreferences.getLong(PREFS_SHOW_TIMESTAMP, 0L); // 0 means never shown before.
    }
}
