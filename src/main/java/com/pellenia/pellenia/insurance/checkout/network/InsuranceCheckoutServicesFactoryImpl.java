/*
 * Builds the checkout services from one shared ServiceConfigurator. Each create method returns a
 * new instance, so two callers never share a service or its stored call.
 */
package com.pellenia.pellenia.insurance.checkout.network;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class InsuranceCheckoutServicesFactoryImpl implements InsuranceCheckoutServicesFactory {

    private final ServiceConfigurator configurator;
    /**
     * Only the checkout-posting service uses this, to read its network error text from resources.
     */
    private final Context context;

    public InsuranceCheckoutServicesFactoryImpl(Context context, ServiceConfigurator configurator) {
        this.configurator = configurator;
        this.context = context;
    }

    @Override
    public GetFormMetadatasService createGetFormMetadatasService() {
        return new GetFormMetadatasServiceImpl(configurator);
    }

    @Override
    public PostCheckoutService createPostCheckoutService() {
        return new PostCheckoutServiceImpl(context, configurator);
    }
}
