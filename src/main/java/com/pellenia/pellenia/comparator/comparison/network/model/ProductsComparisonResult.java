/*
 * Whole comparison response, made up of sections, products and meta. Products can be removed and
 * reinserted by index, and each change reruns the equality check over every section, so the flags
 * always describe the current product list.
 */
package com.pellenia.pellenia.comparator.comparison.network.model;

import com.pellenia.pellenia.models.Meta;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class ProductsComparisonResult {

    private List<ProductComparisonSection> sections;
    private List<ProductComparisonModel> products;
    private Meta meta;

    public List<ProductComparisonSection> getSections() {
        return CollectionUtils.safeList(sections);
    }

    public List<ProductComparisonModel> getProducts() {
        return CollectionUtils.safeList(products);
    }

    /**
     * A null list or an index outside 0..size-1 returns null and changes nothing, including the
     * equality flags.
     */
    public ProductComparisonModel removeProduct(int productIndex) {
        ProductComparisonModel retrievedProduct = null;
        if (products != null && productIndex >= 0 && productIndex < products.size()) {
            retrievedProduct = products.remove(productIndex);
            refreshAttributeEquality();
        }
        return retrievedProduct;
    }

    /**
     * Example: on a 2-item list, index 5 appends at position 2, while index 1 inserts between the
     * two. A negative index reaches List.add and throws IndexOutOfBoundsException. A null list is
     * left as null and nothing is added.
     */
    public void addProduct(int indexToAdd, ProductComparisonModel productToAdd) {
        if (products != null) {
            if (indexToAdd < products.size()) {
                products.add(indexToAdd, productToAdd);
            } else {
                products.add(productToAdd);
            }
            refreshAttributeEquality();
        }
    }

    private void refreshAttributeEquality() {
        for (ProductComparisonSection section : getSections()) {
            section.refreshAttributeEquality(getProducts());
        }
    }

    public Meta getMeta() {
        return meta;
    }

}
