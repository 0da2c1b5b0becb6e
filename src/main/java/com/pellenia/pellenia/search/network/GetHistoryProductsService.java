/*
 * Contract for fetching a ProductList asynchronously through a ServiceCallback; it also extends
 * Stoppable.
 */
package com.pellenia.pellenia.search.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.products.network.models.ProductList;

public interface GetHistoryProductsService extends Stoppable {
	void getHistoryProducts(ServiceCallback<ProductList> callback);
}
