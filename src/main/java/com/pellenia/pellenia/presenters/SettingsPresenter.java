/*
 * Keeps app settings from the repository fresh in memory and in shared preferences, then acts on
 * them. updateSettingsIfExpired has to run first: it refreshes the AppSettings shared instance,
 * the stored timestamp and the tracking flag, and checkForUpdate and startUserTracking then read
 * these. Results go back through listener callbacks, not return values. Only a successful fetch
 * writes to the preferences file.
 */
package com.pellenia.pellenia.presenters;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.models.settings.update.AppSettings;
import com.pellenia.pellenia.models.settings.update.UpdateApp;
import com.pellenia.pellenia.network.AppSettingsApiResponse;
import com.pellenia.pellenia.repository.AppSettingsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.repository.UpdateRepository;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.uxcam.UXCam;

import java.util.Date;

/**
 * Class for checking the last changes in {@link AppSettings}.
 */
public class SettingsPresenter implements SettingsPresentable {

    /**
     * PREFS_NAME names the private preferences file; the other two are keys inside it, and the
     * timestamp is stored as epoch milliseconds.
     */
    private static final String PREFS_NAME = "sharedPreferences.name";
    private static final String PREFS_TIMESTAMP = "sharedPreferences.timestamp";
    private static final String PREFS_USER_TRACKING = "sharedPreferences.userTracking";

    private final Context context;
    private final AppSettingsRepository settingsRepository;
    private final UpdateRepository updateRepository;

    public SettingsPresenter(Context context, AppSettingsRepository settingsRepository, UpdateRepository updateRepository) {
        this.context = context;
        this.settingsRepository = settingsRepository;
        this.updateRepository = updateRepository;
    }

    @Override
    public void updateSettingsIfExpired(final SettingsUpdateListener listener) {
        // A missing shared instance forces a fetch even when the stored timestamp is recent.
        if (isSettingsExpired() || AppSettings.sharedInstance() == null) {
            // Erase actual instance before updating.
            AppSettings.updateSharedInstance(null);
            // From here until a success arrives, and after any failure, checkForUpdate finds no
            // instance and reports not found. A failure stores nothing, so the old timestamp stays
            // and the next call fetches again.
            settingsRepository.getAppSettings(new RepositoryCallback<AppSettingsApiResponse>() {

                @Override
                public void onSuccess(AppSettingsApiResponse result) {
                    // The timestamp is saved before the response is read, so any successful fetch
                    // counts as fresh, even one that carries no update info.
                    saveUpdateTimeStamp();
                    UpdateApp updateApp = null;
                    // With no update info, updateApp stays null and checkForUpdate later reports
                    // not found.
                    if (result.getUpdateAvailable() != null) {
                        updateApp = new UpdateApp(result.getUpdateAvailable().getType(), result.getUpdateAvailable().getMessage());
                    }
                    AppSettings.updateSharedInstance(new AppSettings(updateApp));
                    // A null flag keeps whatever value was stored before. If none was ever saved,
                    // that is the default of enabled.
                    if (result.getUserTrackerEnabled() != null) {
                        saveUserTracking(result.getUserTrackerEnabled());
                    }
                    listener.onSettingsUpdated();
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                    listener.onSettingsUpdateError(errorMessage);
                }

            });
        } else {
            listener.onSettingsUpToDate();
        }
    }

    private void saveUpdateTimeStamp() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = prefs.edit();
        preferencesEditor.putLong(PREFS_TIMESTAMP, (new Date()).getTime());
        preferencesEditor.apply();
    }

    /**
     * Settings count as expired once DateUtils reports more than one day between the stored time
     * and now. A timestamp that was never saved reads as 0, the epoch.
     */
    private boolean isSettingsExpired() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long timeStamp = prefs.getLong(PREFS_TIMESTAMP, 0);
        long now = (new Date()).getTime();
        return DateUtils.getDaysDifference(timeStamp, now) > 1;
    }

    private void saveUserTracking(boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = prefs.edit();
        preferencesEditor.putBoolean(PREFS_USER_TRACKING, enabled);
        preferencesEditor.apply();
    }

    private boolean isUserTrackerEnabled() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so tracking stays on until a fetch stores false.
        return prefs.getBoolean(PREFS_USER_TRACKING, true);
    }

    @Override
    public void checkForUpdate(CheckForUpdateListener listener) {
        AppSettings appSettings = AppSettings.sharedInstance();
        if (appSettings != null && appSettings.getUpdateApp() != null) {
            UpdateApp updateApp = appSettings.getUpdateApp();
            // UpdateApp makes the decision, using the time the update screen was last shown as
            // kept by the update repository.
            if (updateApp.shouldPromptToUpdate(updateRepository.getUpdateScreenShownTime())) {
                listener.onStartUpdateActivity(updateApp);
            } else {
                listener.onShouldNotStartUpdateActivity("should not prompt for update.");
            }
        } else {
            listener.onShouldNotStartUpdateActivity(" can not check for update. "
                    + UpdateApp.class.getSimpleName() + " instance not found.");
        }
    }

    @Override
    public void startUserTracking() {
        // Both conditions must hold: the flag stored by the last fetch allows it, and the build is
        // not a debug build.
        if (isUserTrackerEnabled() && !BuildTypeUtils.isDebug()) {
            UXCam.startWithKey("UXCAM_APP_KEY");
        }
    }

}
