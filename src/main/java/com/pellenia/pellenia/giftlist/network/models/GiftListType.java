/*
 * Maps the type strings used in the JSON onto enum constants, with UNKNOWN as the fallback.
 */
package com.pellenia.pellenia.giftlist.network.models;

public enum GiftListType {
    UNKNOWN("UNKNOWN"),
    WEDDING("wedding"),
    TEEN("teen"),
    TRAVEL("travel");

    private final String value;

    GiftListType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.getValue();
    }

    /**
     * Matching ignores case, so "Wedding" gives WEDDING; a null or unmatched string falls through
     * the loop to UNKNOWN.
     */
    public static GiftListType getEnum(String type) {
        for (GiftListType giftListType : values()) {
            if (giftListType.getValue().equalsIgnoreCase(type)) {
                return giftListType;
            }
        }
        return UNKNOWN;
    }
}
