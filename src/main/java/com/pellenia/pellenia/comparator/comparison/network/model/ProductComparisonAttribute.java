package com.pellenia.pellenia.comparator.comparison.network.model;

public class ProductComparisonAttribute {

    private String id;
    private String name;

    /**
     * From the answer (whether every compared product has the same value); recomputed by
     * ProductComparisonSection.refreshAttributeEquality when a product is removed or restored.
     */
    private boolean equals = true;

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
