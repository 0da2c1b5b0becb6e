package com.pellenia.pellenia.landing.models;

/**
 * Gson model for what a component's title opens ("see all"): type, id and description, as an
 * item.
 */
public class Main {

    private String type;
    private String id;
    private String description;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
