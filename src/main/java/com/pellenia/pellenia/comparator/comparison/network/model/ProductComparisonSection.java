/*
 * Named group of comparison attributes, which can give an attribute's name by id and recompute,
 * per attribute, whether every product holds the same value for it.
 */
package com.pellenia.pellenia.comparator.comparison.network.model;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class ProductComparisonSection {

    private String section;
    private List<ProductComparisonAttribute> attributes;

    public String getSection() {
        return section;
    }

    public List<ProductComparisonAttribute> getAttributes() {
        return CollectionUtils.safeList(attributes);
    }

    /**
     * First match wins; null when no attribute has this id; id must be non-null.
     */
    public String getAttributeNameForId(String id) {
        for (ProductComparisonAttribute attribute : getAttributes()) {
            if (id.equals(attribute.getId())) {
                return attribute.getName();
            }
        }
        return null;
    }

    /**
     * Example: with values "8GB", "8GB" and null for one attribute, "8GB" becomes the reference
     * value, the second product matches, and the null fails "8GB".equals, so equals is set false
     * and the loop breaks. Attributes with a null id, or an empty product list, stay equal.
     */
    public void refreshAttributeEquality(List<ProductComparisonModel> productModels) {
        for (ProductComparisonAttribute attribute : getAttributes()) {
            String attributeIdValue = null;
            // Reset on every run, so a flag left over from an earlier set of products does not
            // persist.
            attribute.setEquals(true);
            for (ProductComparisonModel product : productModels) {
                if (attribute.getId() != null) {
                    String value = product.getAttributeValue(attribute.getId());
                    if (attributeIdValue != null) {
                        if (!attributeIdValue.equals(value)) {
                            attribute.setEquals(false);
                            break;
                        }
                    } else {
                        attributeIdValue = value;
                    }
                }
            }
        }
    }

}
