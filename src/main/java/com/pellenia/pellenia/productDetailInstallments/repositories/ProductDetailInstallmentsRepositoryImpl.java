/*
 * Repository that fetches installments through a service built by the injected factory, keeping
 * only the latest service so that a new request or stop() can pass it to safeStop.
 */
package com.pellenia.pellenia.productDetailInstallments.repositories;

import com.pellenia.pellenia.productDetailInstallments.network.GetProductDetailInstallmentsServices;
import com.pellenia.pellenia.productDetailInstallments.network.ProductDetailInstallmentsServicesFactory;
import com.pellenia.pellenia.productDetailInstallments.network.models.InstallmentsContainer;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public class ProductDetailInstallmentsRepositoryImpl extends AbstractRepository implements ProductDetailInstallmentsRepository {

    private final ProductDetailInstallmentsServicesFactory factory;
    private GetProductDetailInstallmentsServices getProductDetailInstallmentsServices;

    public ProductDetailInstallmentsRepositoryImpl(ProductDetailInstallmentsServicesFactory factory) {
        this.factory = factory;
    }

    @Override
    public void getProductDetailInstallments(String productId, RepositoryCallback<InstallmentsContainer> repositoryCallback) {
        // The previous request's service goes to safeStop before the field is replaced; on the
        // first call the field is still null.
        safeStop(getProductDetailInstallmentsServices);
        // A new service is built for each request, so the field refers to the most recent one.
        getProductDetailInstallmentsServices = factory.createGetProductDetailInstallmentsServices();
        getProductDetailInstallmentsServices.getProductDetailInstallmentsContainer(productId, wrapRepositoryCallback(repositoryCallback));
    }

    @Override
    public void stop() {
        safeStop(getProductDetailInstallmentsServices);
    }
}
