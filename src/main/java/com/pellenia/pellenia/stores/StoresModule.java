/*
 * Dagger module that wires the stores feature. The repository is built from the Context and a
 * services factory, and that factory is built from the ServiceConfigurator bound under the name
 * "Mapi".
 */
package com.pellenia.pellenia.stores;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.stores.network.StoresServicesFactory;
import com.pellenia.pellenia.stores.network.StoresServicesFactoryImpl;
import com.pellenia.pellenia.stores.repositories.StoresRepository;
import com.pellenia.pellenia.stores.repositories.StoresRepositoryImpl;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class StoresModule {

    @Provides
    StoresRepository provideStoresRepository(Context context, StoresServicesFactory servicesFactory) {
        return new StoresRepositoryImpl(context, servicesFactory);
    }

    @Provides
    StoresServicesFactory providesStoresServicesFactory(@Named("Mapi") ServiceConfigurator configurator) {
        return new StoresServicesFactoryImpl(configurator);
    }
}
