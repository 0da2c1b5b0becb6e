/*
 * Part of the Play services location stand-in (see LocationServices.java). It keeps the app's
 * geofences, as the Play services app keeps them on a device, and listens to the host
 * LocationManager's providers while any geofence is registered. On each reported position it sends
 * the registering PendingIntent a GeofencingEvent for the geofences entered (ENTER, and DWELL once
 * the loitering delay has passed inside) or left (EXIT). When every provider is turned off it sends
 * GEOFENCE_NOT_AVAILABLE and drops them all. Expired geofences are dropped.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps registered geofences keyed by request id, so re-adding an id replaces its entry and
 * cancels its pending dwell. add needs a non-passive provider to be on, tests each geofence
 * against the newest last known position, and fires the initial ENTER and DWELL that the request's
 * initial trigger allows. It then listens on every non-passive provider. Each new position flips
 * the inside flags, groups ENTER and EXIT ids per PendingIntent, and schedules or cancels dwell
 * timers on the main looper. A cancelled PendingIntent drops its geofences, and removing the last
 * geofence stops the updates.
 */
final class GeofenceMonitor implements LocationListener {

    private static final String LOG_TAG = "GeofenceMonitor";
    /**
     * Geofences live in this static instance inside the app's process and end with it, whereas
     * Play services keeps them in its own process.
     */
    private static GeofenceMonitor sInstance;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Entry> mEntries = new LinkedHashMap<>();
    private boolean mListening;

    private static final class Entry {
        final CircularGeofence geofence;
        final PendingIntent pendingIntent;
        final long expiresAt;
        boolean inside;
        Location location;
        Runnable dwell;

        Entry(CircularGeofence geofence, PendingIntent pendingIntent, long expiresAt) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.expiresAt = expiresAt;
        }
    }

    private GeofenceMonitor(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One monitor per application, as one Play services app per device. */
    static synchronized GeofenceMonitor get(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new GeofenceMonitor(context.getApplicationContext());
        }
        return sInstance;
    }

    synchronized void add(GeofencingRequest request, PendingIntent pendingIntent) {
        if (!isAvailable()) {
            // The failure is an IllegalStateException with the code only in its message, where
            // Play services fails the task with an ApiException whose status code is
            // GEOFENCE_NOT_AVAILABLE.
            throw new IllegalStateException(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE + ": "
                    + GeofenceStatusCodes.getStatusCodeString(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE));
        }
        Location last = FusedLocationProviderClient.newest(mLocationManager);
        List<String> entered = new ArrayList<>();
        for (CircularGeofence geofence : request.geofences) {
            Entry old = mEntries.remove(geofence.requestId);
            if (old != null && old.dwell != null) {
                mHandler.removeCallbacks(old.dwell);
            }
            long duration = geofence.expirationDuration;
            Entry entry = new Entry(geofence, pendingIntent, duration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + duration);
            mEntries.put(geofence.requestId, entry);
            entry.inside = last != null && geofence.contains(last);
            if (entry.inside) {
                entry.location = last;
                int initial = request.initialTrigger & geofence.transitionTypes;
                if ((initial & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    entered.add(geofence.requestId);
                }
                if ((initial & Geofence.GEOFENCE_TRANSITION_DWELL) != 0) {
                    scheduleDwell(entry);
                }
            }
        }
        listen();
        send(pendingIntent, GeofencingEvent.transitionIntent(Geofence.GEOFENCE_TRANSITION_ENTER, entered, last), entered);
        Log.i(LOG_TAG, "registered " + mEntries.keySet());
    }

    synchronized void remove(List<String> requestIds) {
        for (String id : requestIds) {
            Entry entry = mEntries.remove(id);
            if (entry != null && entry.dwell != null) {
                mHandler.removeCallbacks(entry.dwell);
            }
        }
        if (mEntries.isEmpty() && mListening) {
            mLocationManager.removeUpdates(this);
            mListening = false;
        }
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        List<String> expired = new ArrayList<>();
        Map<PendingIntent, List<String>> entered = new LinkedHashMap<>();
        Map<PendingIntent, List<String>> exited = new LinkedHashMap<>();
        for (Entry entry : mEntries.values()) {
            if (SystemClock.elapsedRealtime() >= entry.expiresAt) {
                expired.add(entry.geofence.requestId);
                continue;
            }
            boolean inside = entry.geofence.contains(location);
            int types = entry.geofence.transitionTypes;
            if (inside) {
                entry.location = location;
            }
            if (inside && !entry.inside) {
                if ((types & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    group(entered, entry);
                }
                if ((types & Geofence.GEOFENCE_TRANSITION_DWELL) != 0) {
                    scheduleDwell(entry);
                }
            } else if (!inside && entry.inside) {
                if (entry.dwell != null) {
                    mHandler.removeCallbacks(entry.dwell);
                    entry.dwell = null;
                }
                if ((types & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                    group(exited, entry);
                }
            }
            entry.inside = inside;
        }
        remove(expired);
        for (Map.Entry<PendingIntent, List<String>> e : entered.entrySet()) {
            send(e.getKey(), GeofencingEvent.transitionIntent(Geofence.GEOFENCE_TRANSITION_ENTER, e.getValue(), location), e.getValue());
        }
        for (Map.Entry<PendingIntent, List<String>> e : exited.entrySet()) {
            send(e.getKey(), GeofencingEvent.transitionIntent(Geofence.GEOFENCE_TRANSITION_EXIT, e.getValue(), location), e.getValue());
        }
    }

    @Override
    public synchronized void onProviderDisabled(String provider) {
        if (!isAvailable() && !mEntries.isEmpty()) {
            Set<PendingIntent> pendingIntents = new LinkedHashSet<>();
            for (Entry entry : mEntries.values()) {
                pendingIntents.add(entry.pendingIntent);
            }
            remove(new ArrayList<>(mEntries.keySet()));
            for (PendingIntent pendingIntent : pendingIntents) {
                send(pendingIntent, GeofencingEvent.errorIntent(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE), null);
            }
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    private void scheduleDwell(final Entry entry) {
        entry.dwell = new Runnable() {
            @Override
            public void run() {
                synchronized (GeofenceMonitor.this) {
                    if (mEntries.get(entry.geofence.requestId) == entry && entry.inside) {
                        entry.dwell = null;
                        List<String> ids = Collections.singletonList(entry.geofence.requestId);
                        send(entry.pendingIntent, GeofencingEvent.transitionIntent(Geofence.GEOFENCE_TRANSITION_DWELL, ids, entry.location), ids);
                    }
                }
            }
        };
        mHandler.postDelayed(entry.dwell, entry.geofence.loiteringDelay);
    }

    private static void group(Map<PendingIntent, List<String>> groups, Entry entry) {
        if (!groups.containsKey(entry.pendingIntent)) {
            groups.put(entry.pendingIntent, new ArrayList<String>());
        }
        groups.get(entry.pendingIntent).add(entry.geofence.requestId);
    }

    private void send(PendingIntent pendingIntent, Intent fillIn, List<String> ids) {
        if (ids != null && ids.isEmpty()) {
            return;
        }
        try {
            Log.i(LOG_TAG, "firing " + fillIn.getExtras() + " for " + ids);
            pendingIntent.send(mContext, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            Log.w(LOG_TAG, "PendingIntent cancelled, dropping its geofences");
            List<String> dropped = new ArrayList<>();
            for (Entry entry : mEntries.values()) {
                if (entry.pendingIntent.equals(pendingIntent)) {
                    dropped.add(entry.geofence.requestId);
                }
            }
            remove(dropped);
        }
    }

    private boolean isAvailable() {
        for (String provider : mLocationManager.getAllProviders()) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider) && mLocationManager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }

    private void listen() {
        if (!mListening) {
            for (String provider : mLocationManager.getAllProviders()) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                }
            }
            mListening = true;
        }
    }
}
