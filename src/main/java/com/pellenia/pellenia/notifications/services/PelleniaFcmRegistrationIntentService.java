/*
 * Registers the device for push by posting the current FCM token, or null when Google Play
 * services is missing, together with the installation ID, to the notifications repository. Callers
 * go through enqueueWork, which packs both values into the work intent. onHandleWork then
 * validates those extras, fetches the token and posts. The repository's outcome is only logged, so
 * a failed registration is not retried here.
 */
package com.pellenia.pellenia.notifications.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import javax.inject.Inject;

public class PelleniaFcmRegistrationIntentService extends JobIntentService {

    private static final String LOG_TAG = PelleniaFcmRegistrationIntentService.class.getSimpleName();

    private static final String MISSING_GOOGLE_PLAY_SERVICES = "MISSING_GOOGLE_PLAY_SERVICES";
    private static final String INSTALLATION_ID = "INSTALLATION_ID";

    /**
     * All work for this class is queued under this single job ID.
     */
    private static final int JOB_ID = 1000;

    @Inject
    NotificationsRepository mNotificationsRepository;

    public static void enqueueWork(@NonNull Context context, boolean isGooglePlayServicesAvailable, String installationId) {
        Intent intent = new Intent(context, PelleniaFcmRegistrationIntentService.class);
        // Stored inverted, so the extra is true when services are missing.
        intent.putExtra(MISSING_GOOGLE_PLAY_SERVICES, !isGooglePlayServicesAvailable);
        intent.putExtra(INSTALLATION_ID, installationId);
        enqueueWork(context, PelleniaFcmRegistrationIntentService.class, JOB_ID, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((PelleniaApplication) getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // LOG_TAG is a static field, so every instance in the process locks the same object and
        // overlapping work items fetch and post one at a time.
        synchronized (LOG_TAG) {
            // Work that fails validation is dropped after logging, and nothing is posted.
            if (checkExtras(intent)) {
                String token = null;
                boolean isMissingGooglePlayServices = intent.getBooleanExtra(MISSING_GOOGLE_PLAY_SERVICES, false);
                if (!isMissingGooglePlayServices) {
                    token = getToken();
                }
                // A registration is posted even with a null token, which happens when services are
                // missing or getToken failed.
                postNotificationRegistration(intent.getStringExtra(INSTALLATION_ID), token);
            }
        }
    }

    private boolean checkExtras(Intent intent) {
        if (intent == null) {
            Logger.e(LOG_TAG, "Intent is null");
            return false;
        }

        // This check covers both a missing extra and an empty string.
        if (StringUtils.isEmpty(intent.getStringExtra(INSTALLATION_ID))) {
            Logger.exception(LOG_TAG, new RuntimeException("INSTALLATION_ID is required"));
            return false;
        }

        // hasExtra is checked because getBooleanExtra would quietly default to false and treat
        // missing data as services being available.
        if (!intent.hasExtra(MISSING_GOOGLE_PLAY_SERVICES)) {
            Logger.exception(LOG_TAG, new RuntimeException("MISSING_GOOGLE_PLAY_SERVICES is required"));
            return false;
        }

        return true;
    }

    private String getToken() {
        String token = null;
        try {
            token = FirebaseInstanceId.getInstance().getToken();
            Logger.i(LOG_TAG, "FCM Registration Token obtained.");
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Failed to complete token refresh: " + e.getMessage());
        }
        return token;
    }

    private void postNotificationRegistration(String installationId, String token) {
        mNotificationsRepository.postNotificationRegistration(token, installationId, new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                Logger.i(LOG_TAG, "Token registered.");
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                Logger.e(LOG_TAG, "Could not register token. " + message);
            }
        });
    }

}
