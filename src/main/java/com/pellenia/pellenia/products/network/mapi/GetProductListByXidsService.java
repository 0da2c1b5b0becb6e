/*
 * Declares a product lookup that takes a list of xids and reports the resulting ProductList to a
 * ServiceCallback, and that can be stopped as a Stoppable.
 */
package com.pellenia.pellenia.products.network.mapi;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.products.network.models.ProductList;

import java.util.List;

public interface GetProductListByXidsService extends Stoppable {
    void getProductListByXids(List<String> xids, ServiceCallback<ProductList> serviceCallback);
}
