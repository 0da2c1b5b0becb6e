/*
 * Declares an asynchronous comparison request that takes product codes in an ItemsContainer and
 * delivers a ProductsComparisonResult through a ServiceCallback.
 */
package com.pellenia.pellenia.comparator.comparison.network;

import com.pellenia.pellenia.comparator.comparison.network.model.ProductsComparisonResult;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetProductsComparisonService extends Stoppable {

    void getProductsComparison(ItemsContainer<String> productCodesContainer, ServiceCallback<ProductsComparisonResult> callback);

}
