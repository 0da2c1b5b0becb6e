/*
 * Checks whether Google Play services are usable on the device. One method only reports the
 * status. The other also shows Google's resolution dialog when the user can fix the problem, or
 * logs an error when they cannot.
 */
package com.pellenia.pellenia.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServiceUtils {
    private static final String LOG_TAG = GooglePlayServiceUtils.class.getSimpleName();

    /**
     * Request code passed to the error dialog; the activity receives the dialog's result in
     * onActivityResult under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private GooglePlayServiceUtils() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static boolean isAvailableAndShowDialogIfNeeded(Activity activity) {
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);

        // Returns false even when the dialog was shown, so the caller must check again after the
        // user acts on it.
        boolean isAvailable = (resultCode == ConnectionResult.SUCCESS);
        if (!isAvailable) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Logger.e(LOG_TAG, "This device has no Google Play Services support.");
            }
        }
        return isAvailable;
    }
}
