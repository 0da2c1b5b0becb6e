/*
 * Rebuilds geofences after boot by delegating to a GeofencesReloadReceiver created with the reason
 * "Boot completed", passing along the same context and intent.
 */
package com.pellenia.pellenia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellenia.pellenia.geofences.receivers.GeofencesReloadReceiver;
import com.pellenia.pellenia.utils.Logger;

/**
 * Boot complete receiver
 */
public class BootCompleteReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = BootCompleteReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(LOG_TAG, "onReceive");

        // A fresh instance is built for each broadcast and called directly instead of being
        // registered, so its onReceive runs synchronously inside this one.
        GeofencesReloadReceiver geofencesReloadReceiver = new GeofencesReloadReceiver("Boot completed");

        geofencesReloadReceiver.onReceive(context, intent);
    }
}
