/*
 * Holds the app-update settings with a process-wide instance that stays null until
 * updateSharedInstance stores one; each later call replaces it.
 */
package com.pellenia.pellenia.models.settings.update;

public class AppSettings {

    private static AppSettings instance;

    public static void updateSharedInstance(AppSettings appSettings) {
        instance = appSettings;
    }

    public static AppSettings sharedInstance(){
        return instance;
    }

    private UpdateApp updateApp;

    public AppSettings(UpdateApp updateApp) {
        this.updateApp = updateApp;
    }

    public UpdateApp getUpdateApp() {
        return updateApp;
    }

}
