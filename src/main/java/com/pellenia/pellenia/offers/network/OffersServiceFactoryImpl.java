/*
 * Builds a new OffersServiceImpl on each call, pairing the given Context with the one
 * ServiceConfigurator fixed at construction.
 */
package com.pellenia.pellenia.offers.network;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class OffersServiceFactoryImpl implements OffersServiceFactory {

    private final ServiceConfigurator configurator;

    public OffersServiceFactoryImpl(ServiceConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public OffersService createGetOffersService(Context context) {
        return new OffersServiceImpl(context, configurator);
    }
}
