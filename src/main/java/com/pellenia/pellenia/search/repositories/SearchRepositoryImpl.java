package com.pellenia.pellenia.search.repositories;

import android.support.annotation.NonNull;

import com.pellenia.pellenia.products.network.models.ProductList;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.search.network.GetAutocompleteService;
import com.pellenia.pellenia.search.network.GetHistoryProductsService;
import com.pellenia.pellenia.search.network.SearchServicesFactory;
import com.pellenia.pellenia.search.network.models.SearchContainer;

public class SearchRepositoryImpl extends AbstractRepository implements SearchRepository {

    private final SearchServicesFactory mFactory;

    private GetAutocompleteService mGetAutocompleteService;
    private GetHistoryProductsService mGetHistoryProductsService;

    public SearchRepositoryImpl(@NonNull SearchServicesFactory factory) {
        mFactory = factory;
    }

    @Override
    public void getAutocompleteItems(String query, RepositoryCallback<SearchContainer> repositoryCallback) {
        // Only the answer to the latest text matters, so the previous request is stopped.
        safeStop(mGetAutocompleteService);
        mGetAutocompleteService = mFactory.createGetAutocompleteService();
        mGetAutocompleteService.getAutocompleteItems(query, wrapRepositoryCallback(repositoryCallback));
    }

    @Override
    public void getHistoryProducts(RepositoryCallback<ProductList> repositoryCallback) {
        safeStop(mGetHistoryProductsService);
        mGetHistoryProductsService = mFactory.createGetHistoryProductsService();
        mGetHistoryProductsService.getHistoryProducts(wrapRepositoryCallback(repositoryCallback));
    }

    @Override
    public void stop() {
        safeStop(mGetAutocompleteService);
        safeStop(mGetHistoryProductsService);
    }
}
