/*
 * Dagger module that supplies the credit card repository. It wires the user credential repository
 * together with a services factory built from the app context and the "Mapi"-named service
 * configurator.
 */
package com.pellenia.pellenia.creditcard;

import android.content.Context;

import com.pellenia.pellenia.creditcard.network.CreditCardServicesFactoryImpl;
import com.pellenia.pellenia.creditcard.repositories.CreditCardRepository;
import com.pellenia.pellenia.creditcard.repositories.CreditCardRepositoryImpl;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class CreditCardModule {

    @Provides
    CreditCardRepository provideCreditCardRepository(Context context, UserSignCredentialsRepository credentialsRepository,
                                                     @Named("Mapi") ServiceConfigurator serviceConfigurator) {
       // The method has no scope annotation, so every call builds a new repository and a new
       // services factory.
       return new CreditCardRepositoryImpl(credentialsRepository, new CreditCardServicesFactoryImpl(context,serviceConfigurator));
    }
}
