/*
 * Carries the editable fields of a gift list between the edit screen and the network. It is sent
 * in the update request, read back from the answer, and passed between Android components as a
 * Parcelable. A Parcel has no field names, so writeToParcel and the Parcel constructor must write
 * and read the same five fields in the same order. The nested photo is filled only by Gson and is
 * not written to the Parcel, so after a parcel round trip getThumbUrl returns null.
 */
package com.pellenia.pellenia.giftlist.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class GiftListEdit implements Parcelable {

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("welcome_message")
    private String welcomeMessage;

    private String place;
    private Date date;
    private Photo photo;

    private String photoUrl;

    public GiftListEdit(String eventName, String welcomeMessage, String place, Date date, String photoUrl) {
        this.eventName = eventName;
        this.welcomeMessage = welcomeMessage;
        this.place = place;
        this.date = date;
        this.photoUrl = photoUrl;
    }

    protected GiftListEdit(Parcel in) {
        this.eventName = in.readString();
        this.welcomeMessage = in.readString();
        this.place = in.readString();
        // The date goes through writeValue/readValue rather than a string field, because
        // writeValue records the value's type with it, so a null date also comes back as null.
        this.date = (Date) in.readValue(Date.class.getClassLoader());
        this.photoUrl = in.readString();
    }

    public String getEventName() {
        return eventName;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public String getPlace() {
        return place;
    }

    public Date getDate() {
        return date;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Returns the medium thumbnail URL from the nested photo, or null when there is no photo or
     * its URL is empty, so callers get a single null for both cases.
     */
    public String getThumbUrl() {
        if (photo != null && StringUtils.isNotEmpty(photo.getThumbUrl())) {
            return photo.getThumbUrl();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventName);
        dest.writeString(this.welcomeMessage);
        dest.writeString(this.place);
        dest.writeValue(this.date);
        dest.writeString(this.photoUrl);
    }

    public static final Creator<GiftListEdit> CREATOR = new Creator<GiftListEdit>() {
        @Override
        public GiftListEdit createFromParcel(Parcel in) {
            return new GiftListEdit(in);
        }

        @Override
        public GiftListEdit[] newArray(int size) {
            return new GiftListEdit[size];
        }
    };

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    private class Photo {
        @SerializedName("thumb_md_url")
        private String thumbUrl;

        public String getThumbUrl() {
            return thumbUrl;
        }
    }
}
