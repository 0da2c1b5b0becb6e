package com.pellenia.pellenia.products.models;

/**
 * The "banner" object of a product detail answer: a picture shown in the detail.
 */
public class Banner {

    private String url;

    public String getUrl() {
        return url;
    }
}
