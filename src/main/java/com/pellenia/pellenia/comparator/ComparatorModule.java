/*
 * Dagger module that supplies the comparator repository, built over a services factory that uses
 * the ServiceConfigurator bound under the name "Mapi".
 */
package com.pellenia.pellenia.comparator;

import com.pellenia.pellenia.comparator.comparison.network.ProductsComparatorServicesFactoryImpl;
import com.pellenia.pellenia.comparator.comparison.repositories.ProductsComparatorRepository;
import com.pellenia.pellenia.comparator.comparison.repositories.ProductsComparatorRepositoryImpl;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class ComparatorModule {

    /**
     * Has no scope annotation, so each call builds a new repository and services factory.
     */
    @Provides
    ProductsComparatorRepository provideProductsComparatorRepository(@Named("Mapi") ServiceConfigurator serviceConfigurator) {
        return new ProductsComparatorRepositoryImpl(new ProductsComparatorServicesFactoryImpl(serviceConfigurator));
    }
}
