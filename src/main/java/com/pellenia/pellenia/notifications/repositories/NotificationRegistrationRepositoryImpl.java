/*
 * Keeps the registration token, installation id and save time in a private SharedPreferences file.
 * saveRegistration writes all three in one asynchronous apply. The compare and expiry checks read
 * the values back, falling back to defaults when a key is absent.
 */
package com.pellenia.pellenia.notifications.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.utils.DateUtils;

import java.util.Date;

public class NotificationRegistrationRepositoryImpl implements NotificationRegistrationRepository {

    private static final String PREFS_NAME = "NotificationsRegistrationRepository";
    private static final String PREFS_REGISTRATION_TOKEN = "PREFS_REGISTRATION_TOKEN";
    private static final String PREFS_REGISTRATION_TIMESTAMP = "PREFS_REGISTRATION_TIMESTAMP";
    private static final String PREFS_REGISTRATION_INSTALLATION_ID = "PREFS_REGISTRATION_INSTALLATION_ID";

    private final SharedPreferences sharedPreferences;

    public NotificationRegistrationRepositoryImpl(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void stop() {
        // nothing
    }

    @Override
    public void saveRegistration(String token, String installationId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFS_REGISTRATION_TOKEN, token);
        editor.putString(PREFS_REGISTRATION_INSTALLATION_ID, installationId);
        // Save time in epoch milliseconds; isSavedRegistrationExpired reads it back.
        editor.putLong(PREFS_REGISTRATION_TIMESTAMP, new Date().getTime());
        editor.apply();
    }

    @Override
    public boolean isSavedRegistration() {
        return sharedPreferences.contains(PREFS_REGISTRATION_TOKEN) && sharedPreferences.contains(PREFS_REGISTRATION_INSTALLATION_ID);
    }

    @Override
    public void clearRegistration() {
        // Clears the whole preferences file, which holds only the three keys this class writes.
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public boolean isSavedRegistrationTokenEquals(String token) {
        // A missing token reads as the empty default, so it never equals a non-empty token. equals
        // is called on the stored value, so a null argument yields false.
        return getToken().equals(token);
    }

    @Override
    public String getToken() {
        return sharedPreferences.getString(PREFS_REGISTRATION_TOKEN, "");
    }

    @Override
    public boolean isSavedRegistrationInstallationIdEquals(String installationId) {
        // Same rule as the token check: a missing installation id reads as empty.
        return getInstallationId().equals(installationId);
    }

    @Override
    public String getInstallationId() {
        return sharedPreferences.getString(PREFS_REGISTRATION_INSTALLATION_ID, "");
    }

    @Override
    public boolean isSavedRegistrationExpired() {
        // A missing timestamp defaults to 0, so with nothing saved the difference is measured from
        // epoch 0 and the check reports expired. The comparison is strict: a difference of 7 is
        // still current and 8 is expired.
        long savedTimestamp = sharedPreferences.getLong(PREFS_REGISTRATION_TIMESTAMP, 0);
        long daysDiff = DateUtils.getDaysDifference(savedTimestamp, new Date().getTime());
        return daysDiff > 7;
    }

}
