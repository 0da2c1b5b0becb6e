/*
 * Stand-in for Firebase's RemoteMessage (firebase-messaging: the served versions are
 * AndroidX-only, and messages come from the FCM servers). A message is its data payload: the
 * string extras of the intent that delivered it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> mData = new LinkedHashMap<>();

    public RemoteMessage(Bundle data) {
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value instanceof String) {
                mData.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(mData);
    }
}
