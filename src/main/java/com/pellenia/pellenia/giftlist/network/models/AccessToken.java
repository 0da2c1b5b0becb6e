package com.pellenia.pellenia.giftlist.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token answer of the gift list API. The type and access token make up the Authorization
 * header; the refresh token buys a new pair when the access token expires.
 */
public class AccessToken {

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
