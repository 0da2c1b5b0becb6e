/* Stand-in for the Facebook SDK's LoginResult (see com/facebook/AccessToken.java: the real sign-in needs Facebook's app or servers). */
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {

    private final AccessToken mAccessToken;

    public LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
