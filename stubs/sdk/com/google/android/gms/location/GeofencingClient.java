/*
 * Stand-in for Play services' GeofencingClient (the real one needs the Play services app). The
 * geofences are kept by GeofenceMonitor, which watches the positions the host's LocationManager
 * reports and fires the PendingIntent on each transition.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.List;

public class GeofencingClient {

    private final Context mContext;

    GeofencingClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        try {
            GeofenceMonitor.get(mContext).add(request, pendingIntent);
            return Task.forResult(null);
        } catch (Exception e) {
            return Task.forException(e);
        }
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        GeofenceMonitor.get(mContext).remove(requestIds);
        return Task.forResult(null);
    }
}
