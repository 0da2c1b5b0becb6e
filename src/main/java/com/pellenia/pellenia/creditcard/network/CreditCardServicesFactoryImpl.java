/*
 * Builds the credit-card services from one shared ServiceConfigurator. Only the account service
 * also gets the Context, which it uses to look up its network error message.
 */
package com.pellenia.pellenia.creditcard.network;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class CreditCardServicesFactoryImpl implements CreditCardServicesFactory {
    private final ServiceConfigurator configurator;
    private final Context context;

    public CreditCardServicesFactoryImpl(Context context, ServiceConfigurator configurator) {
        this.configurator = configurator;
        this.context = context;
    }

    @Override
    public GetAccountService createGetAccountService() {
        return new GetAccountServiceImpl(context, configurator);
    }

    @Override
    public GetSummaryService createGetSummaryService() {
        return new GetSummaryServiceImpl(configurator);
    }
}
