/*
 * Dagger module for gamification. It builds a GamificationServicesFactory from the
 * ServiceConfigurator bound under the name "Mapi", and then builds the GamificationRepository from
 * that factory, so the repository's service wiring comes from that configurator.
 */
package com.pellenia.pellenia.gamification;

import com.pellenia.pellenia.gamification.network.GamificationServicesFactory;
import com.pellenia.pellenia.gamification.network.GamificationServicesFactoryImpl;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.gamification.repositories.GamificationRepositoryImpl;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class GamificationModule {

    /**
     * Only the configurator qualified as "Mapi" satisfies this parameter.
     */
    @Provides
    GamificationServicesFactory providesGamificationServicesFactory(@Named("Mapi") ServiceConfigurator serviceConfigurator) {
        return new GamificationServicesFactoryImpl(serviceConfigurator);
    }

    /**
     * Dagger resolves the parameter through the provider method above.
     */
    @Provides
    GamificationRepository provideGamificationRepository(GamificationServicesFactory gamificationServicesFactory) {
        return new GamificationRepositoryImpl(gamificationServicesFactory);
    }

}
