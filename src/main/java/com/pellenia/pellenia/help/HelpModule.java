/*
 * Dagger module for the help feature. It builds a HelpServicesFactoryImpl from the
 * ServiceConfigurator qualified "Mapi", then a HelpRepositoryImpl on top of that factory.
 */
package com.pellenia.pellenia.help;

import com.pellenia.pellenia.help.network.HelpServicesFactory;
import com.pellenia.pellenia.help.network.HelpServicesFactoryImpl;
import com.pellenia.pellenia.help.repositories.HelpRepository;
import com.pellenia.pellenia.help.repositories.HelpRepositoryImpl;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class HelpModule {

    /**
     * Neither provider is scoped, so each request creates a new instance.
     */
    @Provides
    HelpServicesFactory provideHelpServicesFactory(@Named("Mapi") ServiceConfigurator serviceConfigurator) {
        return new HelpServicesFactoryImpl(serviceConfigurator);
    }

    @Provides
    HelpRepository provideHelpRepository(HelpServicesFactory helpServicesFactory) {
        return new HelpRepositoryImpl(helpServicesFactory);
    }
}
