/*
 * Provider that builds a CategoriesRepository on each get call by handing the module a services
 * factory from its provider. The static create method only wraps the constructor.
 */
package com.pellenia.pellenia.categories;

import com.pellenia.pellenia.categories.network.MapiCategoriesServicesFactory;
import com.pellenia.pellenia.categories.repositories.CategoriesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoriesModule_ProvidesCategoriesRepositoryFactory implements Factory<CategoriesRepository> {
  private final CategoriesModule module;

  private final Provider<MapiCategoriesServicesFactory> servicesFactoryProvider;

  public CategoriesModule_ProvidesCategoriesRepositoryFactory(
      CategoriesModule module,
      Provider<MapiCategoriesServicesFactory> servicesFactoryProvider) {
    this.module = module;
    this.servicesFactoryProvider = servicesFactoryProvider;
  }

  @Override
  public CategoriesRepository get() {
    // The services factory is obtained before the module method runs, so a failure while providing
    // it surfaces before any repository is built. A null repository raises NullPointerException.
    return Preconditions.checkNotNull(
        module.providesCategoriesRepository(servicesFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoriesRepository> create(
      CategoriesModule module,
      Provider<MapiCategoriesServicesFactory> servicesFactoryProvider) {
    return new CategoriesModule_ProvidesCategoriesRepositoryFactory(module, servicesFactoryProvider);
  }
}
