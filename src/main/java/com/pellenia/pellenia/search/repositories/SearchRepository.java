package com.pellenia.pellenia.search.repositories;

import com.pellenia.pellenia.products.network.models.ProductList;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.search.network.models.SearchContainer;

/**
 * Autocomplete suggestions for a typed text and the signed-in user's recently seen products.
 */
public interface SearchRepository extends Repository {
    void getAutocompleteItems(String query, RepositoryCallback<SearchContainer> repositoryCallback);

    void getHistoryProducts(RepositoryCallback<ProductList> repositoryCallback);
}
