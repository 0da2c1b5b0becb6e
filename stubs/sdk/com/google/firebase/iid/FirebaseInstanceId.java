/*
 * Stand-in for Firebase's FirebaseInstanceId (firebase-iid): the served versions are
 * AndroidX-only, and a real token comes from Google's push (FCM) servers. Here the token is
 * generated once and stays the same for the life of the process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String mToken = "fcm-" + UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return mToken;
    }
}
