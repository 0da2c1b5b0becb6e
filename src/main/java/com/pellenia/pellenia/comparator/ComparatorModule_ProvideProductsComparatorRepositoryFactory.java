/*
 * Produces ProductsComparatorRepository instances by passing a configurator from the supplied
 * Provider to ComparatorModule's provider method. Each get() asks the Provider and the module
 * again, so nothing is cached here.
 */
package com.pellenia.pellenia.comparator;

import com.pellenia.pellenia.comparator.comparison.repositories.ProductsComparatorRepository;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComparatorModule_ProvideProductsComparatorRepositoryFactory implements Factory<ProductsComparatorRepository> {
  private final ComparatorModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public ComparatorModule_ProvideProductsComparatorRepositoryFactory(
      ComparatorModule module, Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  /**
   * If the module returns null, Preconditions.checkNotNull throws a NullPointerException with the
   * message below.
   */
  @Override
  public ProductsComparatorRepository get() {
    return Preconditions.checkNotNull(
        module.provideProductsComparatorRepository(configuratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as calling the constructor directly.
   */
  public static Factory<ProductsComparatorRepository> create(
      ComparatorModule module, Provider<ServiceConfigurator> configuratorProvider) {
    return new ComparatorModule_ProvideProductsComparatorRepositoryFactory(
        module, configuratorProvider);
  }
}
