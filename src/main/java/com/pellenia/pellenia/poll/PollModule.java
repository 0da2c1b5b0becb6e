/*
 * Dagger module for the poll feature. It builds the services factory from the configurator bound
 * under the name "Mapi", then builds the repository from that services factory.
 */
package com.pellenia.pellenia.poll;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.poll.network.PollServicesFactory;
import com.pellenia.pellenia.poll.network.PollServicesFactoryImpl;
import com.pellenia.pellenia.poll.repositories.PollRepository;
import com.pellenia.pellenia.poll.repositories.PollRepositoryImpl;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class PollModule {

    @Provides
    PollServicesFactory providesPollServicesFactory(@Named(value = "Mapi") ServiceConfigurator mapiConfigurator) {
        return new PollServicesFactoryImpl(mapiConfigurator);
    }

    @Provides
    PollRepository providesPollRepository(PollServicesFactory mPollServicesFactory) {
        return new PollRepositoryImpl(mPollServicesFactory);
    }

}
