/*
 * Reloads geofences whenever the location provider state changes, by calling onReceive on a new
 * GeofencesReloadReceiver tagged "Location enabled". This is the same delegation
 * BootCompleteReceiver uses, with a different reason string.
 */
package com.pellenia.pellenia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellenia.pellenia.geofences.receivers.GeofencesReloadReceiver;
import com.pellenia.pellenia.utils.Logger;

/**
 * Location Provider Changed Receiver
 */
public class LocationProviderChangedReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = LocationProviderChangedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(LOG_TAG, "onReceive");

        // The intent is not inspected here, so every provider change passes the same "Location
        // enabled" reason.
        GeofencesReloadReceiver geofencesReloadReceiver = new GeofencesReloadReceiver("Location enabled");

        geofencesReloadReceiver.onReceive(context, intent);
    }
}
