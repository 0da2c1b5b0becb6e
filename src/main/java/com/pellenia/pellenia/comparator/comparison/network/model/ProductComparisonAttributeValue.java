package com.pellenia.pellenia.comparator.comparison.network.model;

import java.util.List;

public class ProductComparisonAttributeValue {

    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the value of the first attribute value whose id matches, or null when none does.
     */
    public static String getAttributeValue(String attributeId, List<ProductComparisonAttributeValue> values) {
        if (attributeId != null && values != null) {
            for (ProductComparisonAttributeValue attributeValue : values) {
                if (attributeId.equals(attributeValue.getId())) {
                    return attributeValue.getValue();
                }
            }
        }
        return null;
    }

}
