/*
 * Dagger factory for ProductDetailInstallmentsServicesFactory. get() takes a ServiceConfigurator
 * from its provider, which the module's parameter qualifies as "Mapi", and hands it to the module.
 * A null result throws a NullPointerException. Each get() asks the provider again and builds a new
 * services factory, with nothing cached here. create() only wraps the constructor.
 */
package com.pellenia.pellenia.productDetailInstallments;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.productDetailInstallments.network.ProductDetailInstallmentsServicesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductDetailInstallmentsModule_ProvidesProductDetailInstallmentsServicesFactoryFactory
    implements Factory<ProductDetailInstallmentsServicesFactory> {
  private final ProductDetailInstallmentsModule module;

  private final Provider<ServiceConfigurator> mapiConfiguratorProvider;

  public ProductDetailInstallmentsModule_ProvidesProductDetailInstallmentsServicesFactoryFactory(
      ProductDetailInstallmentsModule module,
      Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    this.module = module;
    this.mapiConfiguratorProvider = mapiConfiguratorProvider;
  }

  @Override
  public ProductDetailInstallmentsServicesFactory get() {
    return Preconditions
        .checkNotNull(
            module.providesProductDetailInstallmentsServicesFactory(
                mapiConfiguratorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductDetailInstallmentsServicesFactory> create(
      ProductDetailInstallmentsModule module,
      Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    return new ProductDetailInstallmentsModule_ProvidesProductDetailInstallmentsServicesFactoryFactory(
        module, mapiConfiguratorProvider);
  }
}
