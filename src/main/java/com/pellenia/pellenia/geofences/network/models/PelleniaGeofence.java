/*
 * Server-side geofence as read by Gson, checked for validity and turned into a Play Services
 * Geofence for registration. isValid gates both the network filter and buildGeofence; it joins the
 * coordinate, id and radius checks with the action list, mapped to Geofence transition bits, and
 * the time left before the UTC expiration. getTransitionDescription maps a fired transition back
 * to the action name sent in events.
 */
package com.pellenia.pellenia.geofences.network.models;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.android.gms.location.Geofence;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PelleniaGeofence {
    @SerializedName("id")
    private String id;
    @SerializedName("coordinates")
    private Coordinates coordinates;
    @SerializedName("radius")
    private float radiusInMeters;
    @SerializedName("expiration")
    private String expiration;
    @SerializedName("notify_on_actions")
    private List<String> notifyOnActions;

    /**
     * Used as the loitering delay, so a DWELL transition, which ENTER is also mapped to, fires
     * after 30 seconds inside the region.
     */
    private static final int LOITERING_DELAY_MILLIS = 30000;
    /**
     * Sentinel from getExpirationDurationMillis for a past, unparsable or already reached
     * expiration; isValid rejects it.
     */
    public static final int EXPIRED = 0;

    public PelleniaGeofence(String id, Coordinates coordinates, float radiusInMeters, String expiration, List<String> notifyOnActions) {
        this.id = id;
        this.coordinates = coordinates;
        this.radiusInMeters = radiusInMeters;
        this.expiration = expiration;
        this.notifyOnActions = notifyOnActions;
    }

    @Override
    public String toString() {
        return "PelleniaGeofence{" +
                "id='" + id + '\'' +
                ", coordinates=" + coordinates +
                ", radiusInMeters=" + radiusInMeters +
                ", expiration='" + expiration + '\'' +
                ", notifyOnActions=" + notifyOnActions +
                '}';
    }

    public String getId() {
        return id;
    }

    public Geofence buildGeofence() {
        // Returns null for an invalid geofence, so callers must handle a null result.
        if (coordinates != null && isValid()) {
            final int transitionTypes = getTransitionTypes();
            if (transitionTypes > 0) {
                return new Geofence.Builder()
                        .setRequestId(id)
                        .setCircularRegion(coordinates.getLatitude(), coordinates.getLongitude(), radiusInMeters)
                        .setLoiteringDelay(LOITERING_DELAY_MILLIS)
                        .setTransitionTypes(transitionTypes)
                        .setExpirationDuration(getExpirationDurationMillis())
                        .build();
            }
        }
        return null;
    }

    public double getLatitude() {
        // Without coordinates both getters report 0.0 rather than failing.
        return coordinates != null ? coordinates.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return coordinates != null ? coordinates.getLongitude() : 0.0;
    }

    public float getRadiusInMeters() {
        return radiusInMeters;
    }

    public String getExpiration() {
        return expiration;
    }

    public List<String> getNotifyOnActions() {
        return CollectionUtils.safeList(notifyOnActions);
    }

    public long getExpirationDurationMillis() {
        // A missing or empty expiration means the geofence never expires.
        if (StringUtils.isEmpty(expiration)) {
            return Geofence.NEVER_EXPIRE;
        } else {
            final Date expirationAsDate = getExpirationAsDate();
            if (expirationAsDate != null) {
                // Milliseconds from now until expiration: an expiration 90 seconds ahead gives
                // 90000, while one in the past gives zero or less and falls through to EXPIRED.
                final long remainingMillis = DateUtils.getDateDifference(new Date(), expirationAsDate, TimeUnit.MILLISECONDS);
                if (remainingMillis > 0) {
                    return remainingMillis;
                }
            }
        }
        return EXPIRED;
    }

    public Date getExpirationAsDate() {
        // Expects year-month-day, a literal T, the time and a literal Z suffix; a null result
        // makes the geofence count as expired.
        return DateUtils.serverStringFormat(expiration, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /**
     * Depends on the current time through the expiration check, so a geofence valid now can become
     * invalid later.
     */
    public boolean isValid() {
        return coordinates != null
                && StringUtils.isNotEmpty(id)
                && radiusInMeters > 0
                && isValidNotifyOnTransitions()
                && getExpirationDurationMillis() != EXPIRED;
    }

    private boolean isValidNotifyOnTransitions() {
        return getTransitionTypes() != 0;
    }

    private int getTransitionTypeForDescription(String transitionDescription) {
        // Matching ignores case; ENTER and DWELL both yield the dwell bit, EXIT yields the exit
        // bit, and any other string yields 0.
        if ("DWELL".equalsIgnoreCase(transitionDescription)) {
            return Geofence.GEOFENCE_TRANSITION_DWELL;
        } else if ("ENTER".equalsIgnoreCase(transitionDescription)) {
            // ENTER is monitored as a dwell transition, after the loitering delay
            return Geofence.GEOFENCE_TRANSITION_DWELL;
        } else if ("EXIT".equalsIgnoreCase(transitionDescription)) {
            return Geofence.GEOFENCE_TRANSITION_EXIT;
        }
        return 0;
    }

    private int getTransitionTypes() {
        int transitionTypes = 0;
        // ORs the bits of every action, so duplicates collapse: with Play Services' ENTER 1, EXIT
        // 2 and DWELL 4, the list ENTER, EXIT gives 4 | 2 = 6; an empty list or one with only
        // unknown names gives 0.
        for (String notifyOnTransition : CollectionUtils.safeIterable(notifyOnActions)) {
            transitionTypes |= getTransitionTypeForDescription(notifyOnTransition);
        }
        return transitionTypes;
    }

    public static String getTransitionDescription(int geofenceTransitionType) {
        // Reverse of the action mapping: a dwell transition is reported as ENTER, matching the way
        // ENTER actions are registered as dwell.
        switch (geofenceTransitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "ENTER";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "EXIT";
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return "ENTER";
            default:
                return "UNKNOWN";
        }
    }
}
