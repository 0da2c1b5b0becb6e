/*
 * Product entry in a comparison response, mapped by Gson, with its attribute values read from the
 * attribute_values JSON key. Looking up a value by attribute id is a linear scan of that list.
 */
package com.pellenia.pellenia.comparator.comparison.network.model;

import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductComparisonModel {

    private String xid;
    private String name;
    private String image;

    @SerializedName("attribute_values")
    private List<ProductComparisonAttributeValue> attributeValues;

    private Reviews reviews;

    public String getXid() {
        return xid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<ProductComparisonAttributeValue> getAttributeValues() {
        return CollectionUtils.safeList(attributeValues);
    }

    public Reviews getReviews() {
        return reviews;
    }

    /**
     * Returns the first match, so a duplicated id yields the earlier value; returns null when the
     * id is absent. attributeId must be non-null because equals is called on it.
     */
    public String getAttributeValue(String attributeId) {
        for (ProductComparisonAttributeValue attribute : getAttributeValues()) {
            if (attributeId.equals(attribute.getId())) {
                return attribute.getValue();
            }
        }
        return null;
    }

}
