/*
 * Wires the scratch card network and storage layers. The services factory is built from the
 * ServiceConfigurator named Mapi, and the repository receives the application context plus that
 * factory. Neither method carries a scope annotation, so each injection builds a new instance.
 */
package com.pellenia.pellenia.scratchcard;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.scratchcard.network.ScratchCardServicesFactory;
import com.pellenia.pellenia.scratchcard.network.ScratchCardServicesFactoryImpl;
import com.pellenia.pellenia.scratchcard.repositories.ScratchCardRepository;
import com.pellenia.pellenia.scratchcard.repositories.ScratchCardRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class ScratchCardModule {

    @Provides
    ScratchCardServicesFactory providesScratchCardServicesFactory(@Named("Mapi") ServiceConfigurator configurator) {
        return new ScratchCardServicesFactoryImpl(configurator);
    }

    @Provides
    ScratchCardRepository providesScratchCardRepository(
        Context applicationContext,
        ScratchCardServicesFactory servicesFactory
    ) {
        return new ScratchCardRepositoryImpl(applicationContext, servicesFactory);
    }
}
