/*
 * Stand-in for Play services' Geofence (play-services-location): the real geofencing runs inside
 * the Play services app on a device, and no support-library-era build of it can run here. See
 * GeofenceMonitor.java for how the stand-in watches the positions the host reports.
 */
package com.google.android.gms.location;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {
        private String mRequestId;
        private double mLatitude;
        private double mLongitude;
        private float mRadius;
        private int mLoiteringDelay;
        private int mTransitionTypes;
        private long mExpirationDuration = NEVER_EXPIRE;

        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelayMs) {
            mLoiteringDelay = loiteringDelayMs;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            mTransitionTypes = transitionTypes;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            mExpirationDuration = durationMillis;
            return this;
        }

        public Geofence build() {
            if (mRequestId == null || mRadius <= 0 || mTransitionTypes == 0) {
                throw new IllegalArgumentException("request id, radius and transition types are required");
            }
            return new CircularGeofence(mRequestId, mLatitude, mLongitude, mRadius, mLoiteringDelay,
                    mTransitionTypes, mExpirationDuration);
        }
    }
}
