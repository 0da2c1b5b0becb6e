/*
 * Holds one gift list as read from a JSON answer. Gson fills the private fields by reflection,
 * using the @SerializedName keys wherever the JSON name differs from the field name, and the
 * getters only hand the stored strings back. No constructor or setter assigns a field, so every
 * value comes from deserialization, and any key missing from the JSON leaves its field null.
 */
package com.pellenia.pellenia.giftlist.network.models;

import com.google.gson.annotations.SerializedName;

public class GiftList {

    private String id;
    /**
     * The created and last-update times are kept as the raw JSON strings; nothing in this class
     * parses them into dates.
     */
    private String created;
    @SerializedName("last_update")
    private String lastUpdated;
    @SerializedName("event_name")
    private String eventName;
    private String type;
    private String state;
    @SerializedName("shortened_id")
    private String shortenedId;
    @SerializedName("ideafix_id")
    private String ideafixId;
    private String origin;
    @SerializedName("owner_name")
    private String ownerName;
    @SerializedName("owner_id")
    private String ownerId;
    private String uri;

    public String getId() {
        return id;
    }

    public String getCreated() {
        return created;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getEventName() {
        return eventName;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getShortenedId() {
        return shortenedId;
    }

    public String getIdeafixId() {
        return ideafixId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getUri() {
        return uri;
    }
}
