/*
 * Builds a sign-in request body either from an email and password or from a Facebook access token
 * through the two factory methods, since the constructor is private. Each request also carries a
 * Device with fixed user_agent and device_type values. The credential fields not used by the
 * chosen factory are left null.
 */
package com.pellenia.pellenia.myaccount.network.models;

import com.google.gson.annotations.SerializedName;

public class SignIn {
    private final Device device;
    private final String email;
    private final String password;

    @SerializedName("access_token")
    private final String accessToken;

    private SignIn(String email, String password, String accessToken) {
        this.email = email;
        this.password = password;
        this.accessToken = accessToken;
        // Every instance gets the same device description here, so callers cannot supply their
        // own.
        this.device = new Device("MOBILE_APP_ANDROID", "MOBILE_APP");
    }

    public static SignIn forFacebook(String accessToken) {
        return new SignIn(null, null, accessToken);
    }

    public static SignIn forEmail(String email, String password) {
        return new SignIn(email, password, null);
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public class Device {
        @SerializedName("user_agent")
        private String userAgent;
        @SerializedName("device_type")
        private String deviceType;

        public Device(String userAgent, String deviceType){
            this.userAgent = userAgent;
            this.deviceType = deviceType;
        }
    }
}
