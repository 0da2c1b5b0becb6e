/*
 * Supplies ProductsServicesFactory by handing the configurator from its provider to
 * ProductsModule.providesProductsServicesFactory. Nothing is cached here, so each get() produces
 * whatever the module method returns for the configurator current at that call.
 */
package com.pellenia.pellenia.products;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.products.network.ProductsServicesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductsModule_ProvidesProductsServicesFactoryFactory implements Factory<ProductsServicesFactory> {
  private final ProductsModule module;

  private final Provider<ServiceConfigurator> mapiConfiguratorProvider;

  public ProductsModule_ProvidesProductsServicesFactoryFactory(
      ProductsModule module, 
      Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    this.module = module;
    this.mapiConfiguratorProvider = mapiConfiguratorProvider;
  }

  @Override
  public ProductsServicesFactory get() {  
    // Throws NullPointerException with this message if the module method returns null, so callers
    // never receive a missing services factory.
    return Preconditions.checkNotNull(
        module.providesProductsServicesFactory(mapiConfiguratorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductsServicesFactory> create(
      ProductsModule module, 
      Provider<ServiceConfigurator> mapiConfiguratorProvider) {    
    return new ProductsModule_ProvidesProductsServicesFactoryFactory(module, mapiConfiguratorProvider);
  }
}
