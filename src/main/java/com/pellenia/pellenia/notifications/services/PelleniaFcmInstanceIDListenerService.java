/*
 * Responds to a refreshed Firebase instance ID token. It checks whether Google Play services is
 * available, reads the app's installation ID, and queues registration work so the token is posted
 * outside this callback.
 */
package com.pellenia.pellenia.notifications.services;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.utils.GooglePlayServiceUtils;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class PelleniaFcmInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        boolean isGooglePlayServicesAvailable = GooglePlayServiceUtils.isAvailable(this);
        String installationId = ((PelleniaApplication) getApplication()).getInstallationId();
        PelleniaFcmRegistrationIntentService.enqueueWork(this, isGooglePlayServicesAvailable, installationId);
    }

}
