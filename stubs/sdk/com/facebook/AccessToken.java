/*
 * Stand-in for the Facebook SDK's AccessToken (facebook-core): the real SDK signs in through
 * Facebook's app or servers. Here the token is the one the stand-in LoginManager generated. It
 * has no user id: the only use of one is the profile picture on Facebook's servers, and nothing
 * here may call an outside address.
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken sCurrent;

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return null;
    }
}
