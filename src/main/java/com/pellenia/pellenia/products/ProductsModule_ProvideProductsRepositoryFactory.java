/*
 * Supplies ProductsRepository instances through ProductsModule.provideProductsRepository. It keeps
 * the module plus providers for the services factory and the availability storage, and resolves
 * both anew on each get() before calling the module.
 */
package com.pellenia.pellenia.products;

import com.pellenia.pellenia.products.network.ProductsServicesFactory;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityStorage;
import com.pellenia.pellenia.products.repositories.ProductsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductsModule_ProvideProductsRepositoryFactory implements Factory<ProductsRepository> {
  private final ProductsModule module;

  private final Provider<ProductsServicesFactory> productsServicesFactoryProvider;

  private final Provider<ProductAvailabilityStorage> storageProvider;

  public ProductsModule_ProvideProductsRepositoryFactory(
      ProductsModule module, 
      Provider<ProductsServicesFactory> productsServicesFactoryProvider, 
      Provider<ProductAvailabilityStorage> storageProvider) {
    this.module = module;
    this.productsServicesFactoryProvider = productsServicesFactoryProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ProductsRepository get() {  
    // Java evaluates the arguments left to right, so the services factory is obtained before the
    // storage; a null from the module method raises NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        module.provideProductsRepository(productsServicesFactoryProvider.get(), storageProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; returns the instance behind the Factory interface.
   */
  public static Factory<ProductsRepository> create(
      ProductsModule module, 
      Provider<ProductsServicesFactory> productsServicesFactoryProvider, 
      Provider<ProductAvailabilityStorage> storageProvider) {    
    return new ProductsModule_ProvideProductsRepositoryFactory(module, productsServicesFactoryProvider, storageProvider);
  }
}
