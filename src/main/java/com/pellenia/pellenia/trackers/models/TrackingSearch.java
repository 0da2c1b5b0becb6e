/*
 * Immutable description of a search; the constructor is private, so createProductsSearch is the
 * only way to build one, and it fixes the type to products.
 */
package com.pellenia.pellenia.trackers.models;

public class TrackingSearch {

    public static TrackingSearch createProductsSearch(String query, boolean success) {
        return new TrackingSearch("products", query, success);
    }

    private final String type;
    private final String query;
    private boolean success;

    private TrackingSearch(String type, String query, boolean success) {
        this.type = type;
        this.query = query;
        this.success = success;
    }

    public String getType() {
        return type;
    }

    public String getQuery() {
        return query;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        // Produces a JSON-like string in which success is quoted, e.g. {"query":"shoes",
        // "type":"products", "success": "true"}.
        return String.format("{\"query\":\"%s\", \"type\":\"%s\", " + "\"success\": \"%s\"}", query, type, success);
    }
}
