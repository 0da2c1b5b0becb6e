/*
 * Declares product list lookups by category, product list id, search string, brand or web deep
 * link, and a general lookup that takes the search type directly. Results go to a ServiceCallback,
 * and the deep link lookup uses a callback that also carries an ApiError. Being Stoppable, a
 * lookup can be stopped.
 */
package com.pellenia.pellenia.products.network.mapi;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.products.network.models.ProductList;

import java.util.Map;

public interface GetProductListService extends Stoppable {
    void getProductListByCategory(String categoryId, String sort, Map<String, String> filters, ServiceCallback<ProductList> callback);

    void getProductListByProductListId(String category, String sort, Map<String, String> filters, ServiceCallback<ProductList> callback);

    void getProductListBySearchString(String searchString, String sort, Map<String, String> filters, ServiceCallback<ProductList> callback);

    void getProductListByBrand(String brand, String sort, Map<String, String> filters, ServiceCallback<ProductList> callback);

    /**
     * This is the only lookup that takes no sort or filters, and the only one whose failure
     * carries a parsed ApiError.
     */
    void getProductListByWebDeeplink(String url, ServiceWithErrorCallback<ProductList, ApiError> callback);

    /**
     * searchType is the raw value sent to the server, such as the ones the typed lookups above
     * use.
     */
    void getProductList(String searchType, String query, String sort, Map<String, String> filters, ServiceCallback<ProductList> callback);
}
