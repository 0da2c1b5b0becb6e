/*
 * Dagger factory that makes ProductDetailInstallmentsRepository instances on demand. It holds the
 * module and a provider of services factories. get() first asks that provider for a services
 * factory, then passes it to the module's provides method. Preconditions.checkNotNull checks the
 * result, so a null from the module throws NullPointerException with the given message and is
 * never injected. Nothing is cached, so every get() runs the provider and the module method again.
 * create() is a static shortcut to the constructor.
 */
package com.pellenia.pellenia.productDetailInstallments;

import com.pellenia.pellenia.productDetailInstallments.network.ProductDetailInstallmentsServicesFactory;
import com.pellenia.pellenia.productDetailInstallments.repositories.ProductDetailInstallmentsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductDetailInstallmentsModule_ProvidesProductDetailInstallmentsRepositoryFactory
    implements Factory<ProductDetailInstallmentsRepository> {
  private final ProductDetailInstallmentsModule module;

  private final Provider<ProductDetailInstallmentsServicesFactory>
      productDetailInstallmentsServicesFactoryProvider;

  public ProductDetailInstallmentsModule_ProvidesProductDetailInstallmentsRepositoryFactory(
      ProductDetailInstallmentsModule module,
      Provider<ProductDetailInstallmentsServicesFactory>
          productDetailInstallmentsServicesFactoryProvider) {
    this.module = module;
    this.productDetailInstallmentsServicesFactoryProvider =
        productDetailInstallmentsServicesFactoryProvider;
  }

  @Override
  public ProductDetailInstallmentsRepository get() {
    return Preconditions
        .checkNotNull(
            module.providesProductDetailInstallmentsRepository(
                productDetailInstallmentsServicesFactoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductDetailInstallmentsRepository> create(
      ProductDetailInstallmentsModule module,
      Provider<ProductDetailInstallmentsServicesFactory>
          productDetailInstallmentsServicesFactoryProvider) {
    return new ProductDetailInstallmentsModule_ProvidesProductDetailInstallmentsRepositoryFactory(
        module, productDetailInstallmentsServicesFactoryProvider);
  }
}
