/*
 * Contract for loading one product's details by id for a given city and store into a callback; it
 * also extends Stoppable.
 */
package com.pellenia.pellenia.products.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.products.network.models.ProductDetail;

public interface GetProductByXidService extends Stoppable {
	void getProductByXid(String productXid, String cityId, String storeId, ServiceCallback<ProductDetail> callback);
}
