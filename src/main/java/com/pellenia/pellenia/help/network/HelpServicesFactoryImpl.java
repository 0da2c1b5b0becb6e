/*
 * Keeps one ServiceConfigurator and builds a new service object with it on every create call. As a
 * result, each caller gets its own instance and its own stored call.
 */
package com.pellenia.pellenia.help.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class HelpServicesFactoryImpl implements HelpServicesFactory {

    private final ServiceConfigurator configurator;

    public HelpServicesFactoryImpl(ServiceConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public GetFaqAndFormsService createGetFaqAndFormsService() {
        return new GetFaqAndFormsServiceImpl(configurator);
    }

    @Override
    public PostContactFormService createPostContactFormService() {
        return new PostContactFormServiceImpl(configurator);
    }
}
