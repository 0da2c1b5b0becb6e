package com.pellenia.pellenia.products.network.models;

/**
 * The "sold by a third party" block of a product detail. Instances come from JSON only.
 */
public class Marketplace {
    private String header;
    private String title;
    private String description;
    private String link;

    public String getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
