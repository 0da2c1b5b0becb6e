/*
 * Builds a new ServiceWhatsNewImpl on every serviceWhatsNew call, always with the same
 * configurator. The repository relies on this to get a separate service for each fetch.
 */
package com.pellenia.pellenia.whatsnew.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class WhatsNewFactoryImpl implements WhatsNewFactory {

    private final ServiceConfigurator configurator;

    public WhatsNewFactoryImpl(ServiceConfigurator configurator){
        this.configurator = configurator;
    }
    @Override
    public ServiceWhatsNew serviceWhatsNew() {
        return new ServiceWhatsNewImpl(configurator);
    }
}
