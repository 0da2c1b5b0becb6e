/*
 * Binds the products feature's dependencies for Dagger. It provides a services factory built from
 * the ServiceConfigurator qualified as "Mapi", an availability storage and a warranty-suggestion
 * repository built from a Context, and ProductsRepositoryImpl under two interfaces. Dagger fills
 * each method's parameters from other bindings, so both repository methods depend on the
 * services-factory and storage methods declared here.
 */
package com.pellenia.pellenia.products;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.products.network.ProductsServicesFactory;
import com.pellenia.pellenia.products.network.ProductsServicesFactoryImpl;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityRepository;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityStorage;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.products.repositories.ProductsRepositoryImpl;
import com.pellenia.pellenia.products.repositories.WarrantySuggestionRepository;
import com.pellenia.pellenia.products.repositories.WarrantySuggestionRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * No method carries a scope annotation, so every injection calls the method again and receives a
 * new object.
 */
@Module
public class ProductsModule {
    @Provides
    ProductsRepository provideProductsRepository(ProductsServicesFactory productsServicesFactory, ProductAvailabilityStorage storage) {
        return new ProductsRepositoryImpl(productsServicesFactory, storage);
    }

    @Provides ProductsServicesFactory providesProductsServicesFactory(@Named("Mapi") ServiceConfigurator mapiConfigurator) {
        return new ProductsServicesFactoryImpl(mapiConfigurator);
    }

    @Provides
    ProductAvailabilityStorage providesProductAvailabilityStorage(Context context) {
        return new ProductAvailabilityStorage(context);
    }

    /**
     * Builds the same class as provideProductsRepository, but in a separate call, so
     * ProductAvailabilityRepository and ProductsRepository injections get two distinct
     * ProductsRepositoryImpl objects.
     */
    @Provides
    ProductAvailabilityRepository provideProductsAvailabilityRepository(ProductsServicesFactory productsServicesFactory, ProductAvailabilityStorage storage) {
        return new ProductsRepositoryImpl(productsServicesFactory, storage);
    }

    @Provides
    WarrantySuggestionRepository providesWarrantySuggestionRepository(Context context) {
        return new WarrantySuggestionRepositoryImpl(context);
    }
}
