package com.pellenia.pellenia.notifications.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * One key/value pair of a notification's metadata, e.g. url, expiration, image_url or campaign_id.
 */
public class NotificationMetaData {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "NotificationMetaData{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
