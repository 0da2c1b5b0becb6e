/*
 * Immutable category and action event with an optional label and numeric value; the shorter
 * constructors leave label and value null.
 */
package com.pellenia.pellenia.trackers.models;

public class TrackingEvent {

    private String category;
    private String action;
    private String label;
    private Long value;

    public TrackingEvent(String category, String action) {
        this.category = category;
        this.action = action;
    }

    /**
     * Chains to the two-argument constructor, so value stays null.
     */
    public TrackingEvent(String category, String action, String label) {
        this(category, action);
        this.label = label;
    }

    /**
     * Each constructor delegates to the next shorter one, so all four fields are set only through
     * this full form.
     */
    public TrackingEvent(String category, String action, String label, Long value) {
        this(category, action, label);
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public String toString() {
        // An unset label or value prints as the text null.
        return "{" +
                "category='" + category + '\'' +
                ", action='" + action + '\'' +
                ", label='" + label + '\'' +
                ", value=" + value +
                '}';
    }
}
