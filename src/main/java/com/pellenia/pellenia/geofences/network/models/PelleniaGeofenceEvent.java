/*
 * Body of a geofence transition report, built from the fired Play Services geofence, the
 * transition type and the device location; Gson names its fields id, action and user_coordinates.
 */
package com.pellenia.pellenia.geofences.network.models;

import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.gson.annotations.SerializedName;

public class PelleniaGeofenceEvent {

    @SerializedName("id")
    private String geofenceId;
    @SerializedName("action")
    private String action;
    @SerializedName("user_coordinates")
    private Coordinates userCoordinates;

    public PelleniaGeofenceEvent(Geofence geofence, int geofenceTransitionType, Location location) {
        this.geofenceId = geofence.getRequestId();
        // The transition int becomes ENTER, EXIT or UNKNOWN through PelleniaGeofence, so a dwell
        // is sent as ENTER.
        this.action = PelleniaGeofence.getTransitionDescription(geofenceTransitionType);
        // Only latitude and longitude of the device location are kept.
        userCoordinates = new Coordinates(location.getLatitude(), location.getLongitude());
    }

    @Override
    public String toString() {
        return "PelleniaGeofenceEvent{" +
                "geofenceId='" + geofenceId + '\'' +
                ", action='" + action + '\'' +
                ", userCoordinates=" + userCoordinates +
                '}';
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
