/*
 * Gson-mapped notification as the server sends it: title, message, scheduled date, read status and
 * a list of key/value metadata entries. Metadata is looked up by key, and getMetadataAsDate builds
 * on getMetadata to parse one entry with a format the caller supplies.
 */
package com.pellenia.pellenia.notifications.network.models;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Notification {
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("metadata")
    private List<NotificationMetaData> metadata;
    @SerializedName("scheduler_date")
    private Date date;
    @SerializedName("status")
    private String status;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Scans the entries in order and returns the value of the first whose key matches ignoring
     * case, or null when none matches. key must not be null, since equalsIgnoreCase is called on
     * it.
     */
    public String getMetadata(String key) {
        for (NotificationMetaData notificationMetaData : CollectionUtils.safeIterable(metadata)) {
            if (key.equalsIgnoreCase(notificationMetaData.getKey())) {
                return notificationMetaData.getValue();
            }
        }
        return null;
    }

    /**
     * Returns null when the key is missing or its value is empty; otherwise DateUtils parses the
     * value with the given format.
     */
    public Date getMetadataAsDate(String key, String format) {
        String dateString = getMetadata(key);
        if (StringUtils.isNotEmpty(dateString)) {
            return DateUtils.serverStringFormat(dateString, format);
        } else {
            return null;
        }
    }

    /**
     * Only a status equal to READ, ignoring case, counts as read, so a null or other status reads
     * as unread.
     */
    public boolean isRead() {
        return "READ".equalsIgnoreCase(status);
    }

    @Override
    public String toString() {
        return "Notification{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", metadata=" + metadata +
                ", date=" + date +
                ", status='" + status + '\'' +
                '}';
    }
}
