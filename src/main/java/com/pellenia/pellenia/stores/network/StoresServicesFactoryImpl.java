/*
 * Builds a new StoresServiceImpl on every call, all sharing the one configurator given at
 * construction, so a caller that stops a service can ask for another.
 */
package com.pellenia.pellenia.stores.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class StoresServicesFactoryImpl implements StoresServicesFactory
{
    private final ServiceConfigurator configurator;

    public StoresServicesFactoryImpl( ServiceConfigurator configurator )
    {
        this.configurator = configurator;
    }

    @Override
    public StoresService createGetStoresService()
    {
        return new StoresServiceImpl(configurator);
    }
}
