/*
 * Reads the session_id key into sessionId and keeps the response's meta block, both exposed only
 * through getters.
 */
package com.pellenia.pellenia.myaccount.network.models;

import com.pellenia.pellenia.models.Meta;
import com.google.gson.annotations.SerializedName;

public class SessionUser {
    @SerializedName("session_id")
    private String sessionId;
    private Meta meta;

    public String getSessionId() {
        return sessionId;
    }

    public Meta getMeta() {
        return meta;
    }
}
