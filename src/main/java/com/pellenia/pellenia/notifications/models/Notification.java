/*
 * Parcelable model of a single notification: read flag, type, title, message, date, target URL,
 * expiration, image URL and campaign id. Instances come either from the public constructor, which
 * trims URLs, or from a Parcel through CREATOR. The Parcel constructor must read fields in the
 * same order that writeToParcel writes them. isExpired, isValid and isGeofenceUpdateType derive
 * state from the stored fields.
 */
package com.pellenia.pellenia.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.BooleanUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.Date;

public class Notification implements Parcelable {

    /**
     * This is the only field with a setter, so it is the only state that changes after
     * construction.
     */
    private boolean read;
    private String type;
    private String title;
    private String message;
    private Date date;
    private String url;
    private Date expiration;
    private String imageUrl;
    private String campaignId;

    public Notification(boolean read, String type, String title, String message, Date date, String url, Date expiration, String imageUrl, String campaignId) {
        this.read = read;
        this.type = type;
        this.title = title;
        this.message = message;
        this.date = date;
        // Whitespace around both URLs is stripped; a null URL stays null instead of throwing.
        this.url = url != null ? url.trim() : null;
        this.expiration = expiration;
        this.imageUrl = imageUrl != null ? imageUrl.trim() : null;
        this.campaignId = campaignId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one without the other
     * shifts every later field.
     */
    protected Notification(Parcel in) {
        read = BooleanUtils.fromParcelableValue(in.readByte());
        type = in.readString();
        title = in.readString();
        message = in.readString();
        // readValue and writeValue accept null, so a missing date or expiration survives the round
        // trip.
        date = (Date) in.readValue(Date.class.getClassLoader());
        url = in.readString();
        expiration = (Date) in.readValue(Date.class.getClassLoader());
        imageUrl = in.readString();
        campaignId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a byte via BooleanUtils and turned back by fromParcelableValue
        // on read.
        dest.writeByte(BooleanUtils.asParcelableValue(read));
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeValue(date);
        dest.writeString(url);
        dest.writeValue(expiration);
        dest.writeString(imageUrl);
        dest.writeString(campaignId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field; Android uses it to rebuild single instances and arrays from
     * a Parcel.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Date getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null expiration means the notification never expires. Otherwise it counts as expired only
     * when the current time is strictly after expiration, so an exactly equal time is not expired.
     */
    public boolean isExpired() {
        if (expiration == null) {
            return false;
        } else {
            return new Date().compareTo(expiration) > 0;
        }
    }

    @Override
    public String toString() {
        return "Notification{" +
                "read=" + read +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", date=" + date +
                ", url='" + url + '\'' +
                ", expiration=" + expiration +
                ", imageUrl='" + imageUrl + '\'' +
                ", campaignId='" + campaignId + '\'' +
                '}';
    }

    /**
     * Valid when at least one of title or message is non-empty per StringUtils.isNotEmpty. A
     * notification with neither is invalid even if it has a URL or image.
     */
    public boolean isValid() {
        return StringUtils.isNotEmpty(getTitle()) || StringUtils.isNotEmpty(getMessage());
    }

    /**
     * Compares type case-insensitively, so "geofence_update" also matches. Because the literal is
     * the receiver, a null type returns false rather than throwing.
     */
    public boolean isGeofenceUpdateType() {
        return "GEOFENCE_UPDATE".equalsIgnoreCase(type);
    }

}
