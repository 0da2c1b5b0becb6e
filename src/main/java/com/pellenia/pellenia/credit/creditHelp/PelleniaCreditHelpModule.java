/*
 * A Dagger module for the credit help repository. It builds the network factory from the
 * ServiceConfigurator bound under the name "Mapi", then builds the repository on that factory.
 * Asking for the repository therefore pulls in the factory and the configurator in that order.
 */
package com.pellenia.pellenia.credit.creditHelp;

import com.pellenia.pellenia.credit.creditHelp.network.PelleniaCreditHelpFactory;
import com.pellenia.pellenia.credit.creditHelp.network.PelleniaCreditHelpFactoryImpl;
import com.pellenia.pellenia.credit.creditHelp.repositories.PelleniaCreditHelpRepository;
import com.pellenia.pellenia.credit.creditHelp.repositories.PelleniaCreditHelpRepositoryImpl;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class PelleniaCreditHelpModule {

    @Provides
    PelleniaCreditHelpFactory providesPelleniaCreditHelpFactory(@Named("Mapi") ServiceConfigurator configurator) {
       return new PelleniaCreditHelpFactoryImpl(configurator);
    }

    @Provides
    PelleniaCreditHelpRepository providesPelleniaCreditRepository(PelleniaCreditHelpFactory factory) {
        return new PelleniaCreditHelpRepositoryImpl(factory);
    }
}
