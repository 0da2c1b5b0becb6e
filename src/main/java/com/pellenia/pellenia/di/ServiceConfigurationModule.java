/*
 * Declares four ServiceConfigurator bindings, each told apart by a @Named qualifier, so an
 * injection site must carry the matching name to receive a given one. Every method builds a new
 * configurator from a Context. The Mapi method also takes a UserSignCredentialsRepository and an
 * AnsesRepository, which must be bound elsewhere in the graph.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.configurator.DecidirServiceConfigurator;
import com.pellenia.pellenia.network.configurator.GiftListConfigurator;
import com.pellenia.pellenia.network.configurator.GiftListOauthConfigurator;
import com.pellenia.pellenia.network.configurator.MapiServiceConfigurator;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.repository.AnsesRepository;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class ServiceConfigurationModule {

    @Provides
    @Named("Mapi")
    ServiceConfigurator providesMapiServiceConfigurator(Context context, UserSignCredentialsRepository userSignCredentialsRepository, AnsesRepository ansesRepository) {
        return new MapiServiceConfigurator(context, userSignCredentialsRepository, ansesRepository);
    }

    @Provides
    @Named("GiftList")
    ServiceConfigurator providesGiftListServiceConfigurator(Context context) {
        return new GiftListConfigurator(context);
    }

    @Provides
    @Named("GiftListOauth")
    ServiceConfigurator providesGiftListOauthServiceConfigurator(Context context) {
        return new GiftListOauthConfigurator(context);
    }

    /**
     * None of these methods carries a scope annotation, so each call constructs a fresh
     * configurator, here a DecidirServiceConfigurator.
     */
    @Provides
    @Named("Decidir")
    ServiceConfigurator providesDecidirServiceConfigurator(Context context) {
        return new DecidirServiceConfigurator(context);
    }

}
