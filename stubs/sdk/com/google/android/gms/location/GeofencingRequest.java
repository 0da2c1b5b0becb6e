/* Stand-in for Play services' GeofencingRequest (see Geofence.java: the real geofencing needs the Play services app). */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeofencingRequest {

    final List<CircularGeofence> geofences;
    final int initialTrigger;

    private GeofencingRequest(List<CircularGeofence> geofences, int initialTrigger) {
        this.geofences = Collections.unmodifiableList(geofences);
        this.initialTrigger = initialTrigger;
    }

    public static final class Builder {
        private final List<CircularGeofence> mGeofences = new ArrayList<>();
        private int mInitialTrigger = Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_DWELL;

        public Builder addGeofence(Geofence geofence) {
            mGeofences.add((CircularGeofence) geofence);
            return this;
        }

        /** Which transitions fire at once for geofences the device is already inside (0: none). */
        public Builder setInitialTrigger(int initialTrigger) {
            mInitialTrigger = initialTrigger;
            return this;
        }

        public GeofencingRequest build() {
            if (mGeofences.isEmpty()) {
                throw new IllegalArgumentException("No geofence has been added to this request.");
            }
            return new GeofencingRequest(new ArrayList<>(mGeofences), mInitialTrigger);
        }
    }
}
