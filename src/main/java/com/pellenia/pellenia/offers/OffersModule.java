/*
 * Declares how the offers objects are built for dependency injection: a service factory from the
 * ServiceConfigurator bound under the name "Mapi", a repository from a Context and that factory,
 * and an OffersDrawer over the repository. No method carries a scope annotation, so each request
 * builds a new object.
 */
package com.pellenia.pellenia.offers;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.offers.network.OffersServiceFactory;
import com.pellenia.pellenia.offers.network.OffersServiceFactoryImpl;
import com.pellenia.pellenia.offers.repositories.OffersRepository;
import com.pellenia.pellenia.offers.repositories.OffersRepositoryImpl;
import com.pellenia.pellenia.offers.viewmodels.OffersDrawable;
import com.pellenia.pellenia.offers.viewmodels.OffersDrawer;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module public class OffersModule {

    /**
     * The drawable is exposed as its OffersDrawable interface, so users don't depend on
     * OffersDrawer.
     */
    @Provides OffersDrawable providesOffersDrawable(OffersRepository offersRepository) {
        return new OffersDrawer(offersRepository);
    }

    @Provides OffersRepository providesOffersRepository(Context context, OffersServiceFactory factory) {
        return new OffersRepositoryImpl(context, factory);
    }

    @Provides OffersServiceFactory providesOffersServiceFactory(@Named("Mapi") ServiceConfigurator mBackendServiceConfigurator) {
        return new OffersServiceFactoryImpl(mBackendServiceConfigurator);
    }
}
