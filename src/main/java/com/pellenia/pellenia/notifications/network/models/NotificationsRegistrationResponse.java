/*
 * Server response carrying the unread count; getUnreadCount turns a missing value into 0.
 */
package com.pellenia.pellenia.notifications.network.models;

import com.google.gson.annotations.SerializedName;

public class NotificationsRegistrationResponse {
    @SerializedName("unread_count")
    private Integer unreadCount;

    public int getUnreadCount() {
        return unreadCount == null ? 0 : unreadCount;
    }
}
