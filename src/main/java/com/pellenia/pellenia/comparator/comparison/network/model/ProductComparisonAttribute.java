package com.pellenia.pellenia.comparator.comparison.network.model;

public class ProductComparisonAttribute {

    private String id;
    private String name;

    /**
     * Not part of the answer: set by ProductComparisonSection.refreshAttributeEquality.
     */
    private transient boolean equals = true;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEquals() {
        return equals;
    }

    public void setEquals(boolean equals) {
        this.equals = equals;
    }

}
