/*
 * Creates a new GetCategoriesServiceImpl on every call. Each one is configured with the
 * configurator given at construction, so every request gets its own service object.
 */
package com.pellenia.pellenia.categories.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class MapiCategoriesServicesFactoryImpl implements MapiCategoriesServicesFactory {

    private final ServiceConfigurator mapiConfigurator;

    public MapiCategoriesServicesFactoryImpl(ServiceConfigurator mapiConfigurator) {
        this.mapiConfigurator = mapiConfigurator;
    }

    @Override
    public GetCategoriesService createGetCategoriesService() {
        return new GetCategoriesServiceImpl(mapiConfigurator);
    }

}
