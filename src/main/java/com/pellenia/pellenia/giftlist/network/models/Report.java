/*
 * Summary of one gift list for its detail screen: totals, event details, state and the embedded
 * page of presents, all filled by Gson. Two values are derived rather than stored: getType turns
 * the raw type string into a GiftListType, and isClosed reads the state string. update copies a
 * GiftListEdit back in, so the report reflects an edit that has been saved.
 */
package com.pellenia.pellenia.giftlist.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class Report {

    @SerializedName("total_presents_amount")
    private BigDecimal totalPresentsAmount;

    @SerializedName("total_presents")
    private Integer totalPresents;

    @SerializedName("total_invited")
    private Integer totalInvited;

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("welcome_message")
    private String welcomeMessage;

    private String state;
    private String place;
    private String type;
    private Date date;
    @SerializedName("photo_url")
    private String photoUrl;
    private String uri;
    private boolean active;

    private PresentList presents;

    public BigDecimal getTotalPresentsAmount() {
        return totalPresentsAmount;
    }

    public Integer getTotalPresents() {
        return totalPresents;
    }

    public Integer getTotalInvited() {
        return totalInvited;
    }

    public String getEventName() {
        return eventName;
    }

    public String getPlace() {
        return place;
    }

    public GiftListType getType() {
        return GiftListType.getEnum(type);
    }

    public Date getDate() {
        return date;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUri() {
        return uri;
    }

    public PresentList getPresents() {
        return presents;
    }

    /**
     * Returns null only when presents itself is null; a position outside the items list still
     * throws from List.get.
     */
    public Present getPresent(int position) {
        if (presents != null) {
            return presents.getItems().get(position);
        }

        return null;
    }

    /**
     * Both "closed" and "credit" count as closed, in any letter case; a null or other state counts
     * as not closed.
     */
    public boolean isClosed() {
        return "closed".equalsIgnoreCase(state) || "credit".equalsIgnoreCase(state);
    }

    public boolean isActive() {
        return active;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    /**
     * Overwrites all five editable fields, including setting to null any the edit holds as null.
     * Totals, state, type and presents keep their current values.
     */
    public void update(GiftListEdit giftListEdit) {
        this.eventName = giftListEdit.getEventName();
        this.welcomeMessage = giftListEdit.getWelcomeMessage();
        this.place = giftListEdit.getPlace();
        this.date = giftListEdit.getDate();
        this.photoUrl = giftListEdit.getPhotoUrl();
    }
}
