/*
 * Link parsed from JSON; LandingHelper shows key as the link's text.
 */
package com.pellenia.pellenia.landing.models;

public class Link {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
