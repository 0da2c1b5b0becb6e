/*
 * Declares how callers request a comparison of several products by their xids, with the result
 * delivered later through a RepositoryCallback.
 */
package com.pellenia.pellenia.comparator.comparison.repositories;

import com.pellenia.pellenia.comparator.comparison.network.model.ProductsComparisonResult;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public interface ProductsComparatorRepository extends Repository {

    void getProductsComparison(List<String> xids, RepositoryCallback<ProductsComparisonResult> callback);
}
