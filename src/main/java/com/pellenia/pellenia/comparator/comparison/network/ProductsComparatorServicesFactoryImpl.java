/*
 * Builds the comparison service from the configurator passed at construction, and every service it
 * creates shares that configurator.
 */
package com.pellenia.pellenia.comparator.comparison.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class ProductsComparatorServicesFactoryImpl implements ProductsComparatorServicesFactory {

    private final ServiceConfigurator configurator;

    public ProductsComparatorServicesFactoryImpl(ServiceConfigurator configurator) {
        this.configurator = configurator;
    }

    /**
     * No caching: each call returns a new instance, so each service holds its own call reference.
     */
    @Override
    public GetProductsComparisonService createGetProductsComparisonService() {
        return new GetProductsComparisonServiceImpl(configurator);
    }

}
