/*
 * Reports, for each app in a given list, whether its package is installed on the device. The
 * result is logged and sent as one tracking event per app through the injected TrackingService.
 */
package com.pellenia.pellenia.network.installedapps;

import android.content.Context;

import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.ActivityUtils;
import com.pellenia.pellenia.utils.Logger;

public class InstalledAppsTracker {

    private static final String LOG_TAG = InstalledAppsTracker.class.getSimpleName();

    private final TrackingService service;

    public InstalledAppsTracker(TrackingService service) {
        this.service = service;
    }

    /**
     * Checks apps in array order. A failure for one app is caught inside the per-app check, so the
     * remaining apps are still reported. A null array throws from the enhanced for loop.
     */
    public void checkInstalledAppsAndTrack(Context context, AndroidApp[] apps) {
        for (AndroidApp app : apps) {
            checkInstalledAppAndTrack(context, app);
        }
    }

    private void checkInstalledAppAndTrack(Context context, AndroidApp app) {
        try {
            boolean isInstalled = ActivityUtils.isPackageInstalled(context, app.getPackageName());
            Logger.d(LOG_TAG, app.getAppName() + " (" + app.getPackageName() + ") installed: " + isInstalled);
            // Sends the app name with a YES or NO flag under the fixed "InstalledApps" value.
            service.trackEvent(new TrackingEvent("InstalledApps", app.getAppName(), isInstalled ? "YES" : "NO"));
        } catch (Exception e) {
            // Any exception from the package lookup, the logging or the tracking call is only
            // logged, which keeps one bad entry from stopping the loop in
            // checkInstalledAppsAndTrack.
            Logger.e(LOG_TAG, e.toString());
        }
    }

}
