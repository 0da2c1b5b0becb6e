/*
 * Supplies ProductAvailabilityRepository instances by delegating to
 * ProductsModule.provideProductsAvailabilityRepository. The constructor, or the static create
 * method, stores the module and two providers. Each get() call then pulls fresh dependencies and
 * hands them to the module.
 */
package com.pellenia.pellenia.products;

import com.pellenia.pellenia.products.network.ProductsServicesFactory;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityRepository;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductsModule_ProvideProductsAvailabilityRepositoryFactory implements Factory<ProductAvailabilityRepository> {
  private final ProductsModule module;

  private final Provider<ProductsServicesFactory> productsServicesFactoryProvider;

  private final Provider<ProductAvailabilityStorage> storageProvider;

  public ProductsModule_ProvideProductsAvailabilityRepositoryFactory(
      ProductsModule module, 
      Provider<ProductsServicesFactory> productsServicesFactoryProvider, 
      Provider<ProductAvailabilityStorage> storageProvider) {
    this.module = module;
    this.productsServicesFactoryProvider = productsServicesFactoryProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ProductAvailabilityRepository get() {  
    // The providers are queried on every call, not when this object is built, so each result uses
    // whatever the services-factory and storage bindings yield at that moment; checkNotNull throws
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideProductsAvailabilityRepository(productsServicesFactoryProvider.get(), storageProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to calling the constructor, typed as Factory so callers depend only
   * on get().
   */
  public static Factory<ProductAvailabilityRepository> create(
      ProductsModule module, 
      Provider<ProductsServicesFactory> productsServicesFactoryProvider, 
      Provider<ProductAvailabilityStorage> storageProvider) {    
    return new ProductsModule_ProvideProductsAvailabilityRepositoryFactory(module, productsServicesFactoryProvider, storageProvider);
  }
}
