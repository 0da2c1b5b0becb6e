package com.pellenia.pellenia.myaccount.models;

/**
 * How a purchase reaches the customer, as the "type" of a purchase's fulfillment. A type that
 * matches no constant maps to UNKNOWN.
 */
public enum PurchaseType {

    SHIPPING("SHIPPING"),
    PICKUP("PICKUP"),
    PICKUP_DEFERRED("PICKUP_DEFERRED"),
    TO_GO("TO_GO"),
    UNKNOWN("UNKNOWN");

    private final String value;

    PurchaseType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching ignores case; a null or unmatched value returns UNKNOWN.
     */
    public static PurchaseType getEnum(String value) {
        for (PurchaseType type : values()) {
            if (type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
