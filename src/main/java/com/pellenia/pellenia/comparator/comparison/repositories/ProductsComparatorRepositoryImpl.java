/*
 * Fetches a product comparison through a service built by the injected factory and keeps a
 * reference only to the most recent one. Each getProductsComparison call first passes the previous
 * service to safeStop, then creates a fresh service and sends the xids wrapped in an
 * ItemsContainer. The caller's callback is passed through the base class's wrapRepositoryCallback
 * before the service gets it. stop passes whichever service is current to safeStop.
 */
package com.pellenia.pellenia.comparator.comparison.repositories;

import com.pellenia.pellenia.comparator.comparison.network.GetProductsComparisonService;
import com.pellenia.pellenia.comparator.comparison.network.ProductsComparatorServicesFactory;
import com.pellenia.pellenia.comparator.comparison.network.model.ProductsComparisonResult;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public class ProductsComparatorRepositoryImpl extends AbstractRepository implements ProductsComparatorRepository {

    private final ProductsComparatorServicesFactory factory;

    /**
     * Null until the first request, so stop() and the first getProductsComparison call hand
     * safeStop a null service.
     */
    private GetProductsComparisonService getProductsComparisonService;

    public ProductsComparatorRepositoryImpl(ProductsComparatorServicesFactory factory) {
        this.factory = factory;
    }

    @Override
    public void getProductsComparison(List<String> xids, RepositoryCallback<ProductsComparisonResult> callback) {
        safeStop(getProductsComparisonService);

        getProductsComparisonService = factory.createGetProductsComparisonService();
        getProductsComparisonService.getProductsComparison(new ItemsContainer<>(xids), wrapRepositoryCallback(callback));
    }

    @Override
    public void stop() {
        safeStop(getProductsComparisonService);
    }
}
