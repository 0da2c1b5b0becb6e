/*
 * Produces GetProductsComparisonService instances; the implementation decides how each one is
 * built.
 */
package com.pellenia.pellenia.comparator.comparison.network;

public interface ProductsComparatorServicesFactory {

    GetProductsComparisonService createGetProductsComparisonService();

}
