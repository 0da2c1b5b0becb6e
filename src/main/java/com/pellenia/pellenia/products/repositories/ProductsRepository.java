/*
 * Defines the product data lookups: one product's detail and reviews, and product lists found by
 * current search, category, list id, search text, brand, web deeplink or an explicit list of xids.
 * Every lookup is asynchronous and answers through a callback. The sorted list lookups also take a
 * sort key and a filter list. stopAllProductListBy stops pending list lookups.
 */
package com.pellenia.pellenia.products.repositories;

import com.pellenia.pellenia.products.network.models.CurrentSearch;
import com.pellenia.pellenia.products.network.models.Filter;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.products.network.models.ProductList;
import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public interface ProductsRepository extends Repository {

    void getProductByXid(String xid, String zone, String salesGarban, RepositoryCallback<ProductDetail> callback);

    void getProductReviews(String xid, RepositoryCallback<Reviews> callback);

    void getProductListByCurrentSearch(CurrentSearch currentSearch, String sortBy,
                                       List<Filter> filters,
                                       RepositoryCallback<ProductList> callback);

    void getProductListByCategory(String categoryCxid,
                                  String sortBy,
                                  List<Filter> filters,
                                  RepositoryCallback<ProductList> callback);

    void getProductListByProductListId(String productListId,
                                       String sortBy,
                                       List<Filter> filters,
                                       RepositoryCallback<ProductList> callback);

    void getProductListBySearchString(String searchString,
                                      String sortBy,
                                      List<Filter> filters,
                                      RepositoryCallback<ProductList> callback);

    void getProductListByBrand(String brand, String sortBy,
                               List<Filter> filters,
                               RepositoryCallback<ProductList> callback);

    /**
     * Unlike the other lookups, this one uses its own callback type, so a failure can carry an
     * ApiError payload instead of a message string.
     */
    void getProductListByWebDeeplink(String deeplinkUrl, WebDeeplinkRepositoryCallback<ProductList> callback);

    /**
     * Takes no sort key or filters; the list is requested only by the given xids.
     */
    void getProductListByXids(List<String> xids, RepositoryCallback<ProductList> callback);

    void stopAllProductListBy();
}
