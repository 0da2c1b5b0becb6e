/*
 * Describes one selectable preference read from JSON, with its image_url key mapped to imageUrl
 * and a nullable selected flag.
 */
package com.pellenia.pellenia.myaccount.network.models;

import com.google.gson.annotations.SerializedName;

public class Preference {
    private final String type;
    private String id;
    private String description;
    @SerializedName("image_url")
    private String imageUrl;
    private Boolean selected;

    public Preference(String id, String type, String description, String imageUrl, boolean selected) {
        this.id = id;
        this.type = type;
        this.description = description;
        this.imageUrl = imageUrl;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * selected is a Boolean, so a response missing the key leaves it null; this check reports null
     * as not selected rather than failing on unboxing.
     */
    public boolean isSelected() {
        return selected != null && selected;
    }
}
