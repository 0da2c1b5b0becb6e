/*
 * Request body that Gson serializes with the registration and installation ids. The constructor
 * fixes platform to ANDROID, so every instance sends that value.
 */
package com.pellenia.pellenia.notifications.network.models;

import com.google.gson.annotations.SerializedName;

public class NotificationRegistration {

    @SerializedName("registration_id")
    private String registrationId;
    @SerializedName("installation_id")
    private String installationId;
    @SerializedName("platform")
    private final String platform;

    public NotificationRegistration(String registrationId, String installationId) {
        this.platform = "ANDROID";
        this.registrationId = registrationId;
        this.installationId = installationId;
    }

}
