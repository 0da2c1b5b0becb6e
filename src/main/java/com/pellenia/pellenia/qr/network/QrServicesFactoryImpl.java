/*
 * Builds QR services from one shared configurator; each createGetUrlService call returns a new
 * GetUrlServiceImpl rather than reusing one.
 */
package com.pellenia.pellenia.qr.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class QrServicesFactoryImpl implements QrServicesFactory {

    private final ServiceConfigurator configurator;

    public QrServicesFactoryImpl(ServiceConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public GetUrlService createGetUrlService() {
        return new GetUrlServiceImpl(configurator);
    }

}
