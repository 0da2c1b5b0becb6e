/*
 * Dagger module for the credit card help screen, which builds a help services factory from the
 * "Mapi" service configurator. It then builds a help repository around whatever
 * CreditCardHelpFactory the graph supplies, so the second binding depends on the first.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp;

import com.pellenia.pellenia.creditcard.creditCardHelp.network.CreditCardHelpFactory;
import com.pellenia.pellenia.creditcard.creditCardHelp.network.CreditCardHelpFactoryImpl;
import com.pellenia.pellenia.creditcard.creditCardHelp.repositories.CreditCardHelpRepository;
import com.pellenia.pellenia.creditcard.creditCardHelp.repositories.CreditCardHelpRepositoryImpl;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class CreditCardHelpModule {

    @Provides
    CreditCardHelpFactory providesCreditCardHelpFactory(@Named("Mapi")ServiceConfigurator serviceConfigurator){
        return new CreditCardHelpFactoryImpl(serviceConfigurator);
    }

    @Provides
    CreditCardHelpRepository providesCreditCardHelpRepository(CreditCardHelpFactory creditCardHelpFactory){
        return new CreditCardHelpRepositoryImpl(creditCardHelpFactory);
    }
}
