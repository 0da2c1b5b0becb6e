/*
 * Builds a new GetProductDetailInstallmentsServicesImpl on each call, and all of them share the
 * one configurator given at construction. Each service keeps its own latest call, so separate
 * instances do not overwrite each other's requests.
 */
package com.pellenia.pellenia.productDetailInstallments.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class ProductDetailInstallmentsServicesFactoryImpl implements ProductDetailInstallmentsServicesFactory {

    private final ServiceConfigurator mapiConfigurator;

    public ProductDetailInstallmentsServicesFactoryImpl(ServiceConfigurator mapiConfigurator) {
        this.mapiConfigurator = mapiConfigurator;
    }

    @Override
    public GetProductDetailInstallmentsServices createGetProductDetailInstallmentsServices() {
        return new GetProductDetailInstallmentsServicesImpl(this.mapiConfigurator);
    }
}
