package com.pellenia.pellenia.offers.models;

/**
 * What an offer element opens when tapped, as named by the backend's "type" field. The wire value
 * is matched ignoring case; an unknown or missing type gives NO_ACTION.
 */
public enum LinkType {
    CATEGORY("category"),
    LIST("list"),
    PRODUCT("product"),
    LANDING("landing"),
    DEEPLINK("deeplink"),
    NO_ACTION("no_action");

    private final String value;

    LinkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static LinkType from(String type) {
        for (LinkType linkType : values()) {
            if (linkType.value.equalsIgnoreCase(type)) {
                return linkType;
            }
        }
        return NO_ACTION;
    }
}
