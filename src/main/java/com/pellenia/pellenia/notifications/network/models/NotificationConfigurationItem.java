package com.pellenia.pellenia.notifications.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * One notification setting with its switch state. The whole item is sent back as the body when
 * the switch changes; the GEOLOCATION type is the "notifications by location" setting.
 */
public class NotificationConfigurationItem {

    private static final String TYPE_GEOLOCATION = "GEOLOCATION";

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isGeolocation() {
        return TYPE_GEOLOCATION.equalsIgnoreCase(type);
    }
}
