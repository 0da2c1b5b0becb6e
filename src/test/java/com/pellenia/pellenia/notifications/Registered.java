package com.pellenia.pellenia.notifications;

import android.content.Context;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.notifications.services.PelleniaFcmRegistrationIntentService;

import org.robolectric.RuntimeEnvironment;

/** Registers this install with the backend stand-in for push, as the app's start does (N1). */
public final class Registered {

    private Registered() {
    }

    /** Runs the registration work the app enqueues; returns the installation id once the stand-in has it. */
    public static String installation() throws Exception {
        PelleniaApplication app = (PelleniaApplication) RuntimeEnvironment.getApplication();
        String installationId = app.getInstallationId();
        PelleniaFcmRegistrationIntentService.enqueueWork(app, true, installationId);
        EnqueuedWork.run(PelleniaFcmRegistrationIntentService.class);
        // Saved by the app only once the stand-in has answered 2xx.
        BackendRule.waitUntil(() -> app.getSharedPreferences("NotificationsRegistrationRepository", Context.MODE_PRIVATE)
                .contains("PREFS_REGISTRATION_TOKEN"));
        return installationId;
    }
}
