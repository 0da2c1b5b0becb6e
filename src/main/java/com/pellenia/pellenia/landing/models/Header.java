package com.pellenia.pellenia.landing.models;

/**
 * Gson model for a component's header: an image (url and size) that may also open something,
 * described by type, id and description like an item.
 */
public class Header {

    private String url;
    private int width;
    private int height;
    private String type;
    private String id;
    private String description;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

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
