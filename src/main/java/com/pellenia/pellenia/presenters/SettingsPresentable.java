package com.pellenia.pellenia.presenters;

import com.pellenia.pellenia.models.settings.update.UpdateApp;

public interface SettingsPresentable {

    /**
     * Updates the app settings (shared preferences) if expired.
     * @param listener Used to communicate the settings update process.
     */
    void updateSettingsIfExpired(SettingsUpdateListener listener);

    /**
     * Checks the stored app settings for an available update and tells the listener whether the user should be prompted to update.
     * @param listener Used to communicate the update process.
     */
    void checkForUpdate(CheckForUpdateListener listener);

    /**
     * Start user tracking using UX cam, if user tracker is enabled and the build is not a debug build.
     */
    void startUserTracking();

    /**
     * Per checkForUpdate call, exactly one of these two methods is invoked; the reason string is
     * only a description, not a code to branch on.
     */
    interface CheckForUpdateListener {

        void onStartUpdateActivity(UpdateApp updateApp);

        void onShouldNotStartUpdateActivity(String reason);

    }

    /**
     * Per updateSettingsIfExpired call, exactly one method fires: updated after a successful
     * fetch, up to date when nothing was fetched, or error with the repository message.
     */
    interface SettingsUpdateListener {

        void onSettingsUpdated();

        void onSettingsUpToDate();

        void onSettingsUpdateError(String error);

    }

}
