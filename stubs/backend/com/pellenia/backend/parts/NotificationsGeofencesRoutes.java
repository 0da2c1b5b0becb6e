package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's notifications-geofences part. */
public final class NotificationsGeofencesRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
