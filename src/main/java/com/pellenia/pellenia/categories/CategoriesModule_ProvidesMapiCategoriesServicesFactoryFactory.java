/*
 * Provider that turns the configurator supplied by its provider into a
 * MapiCategoriesServicesFactory through the module on each get call. The static create method only
 * wraps the constructor.
 */
package com.pellenia.pellenia.categories;

import com.pellenia.pellenia.categories.network.MapiCategoriesServicesFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoriesModule_ProvidesMapiCategoriesServicesFactoryFactory implements Factory<MapiCategoriesServicesFactory> {
  private final CategoriesModule module;

  /**
   * This provider stands for the configurator the module asks for under the name "Mapi"; its
   * declared type alone does not carry that qualifier.
   */
  private final Provider<ServiceConfigurator> mapiConfiguratorProvider;

  public CategoriesModule_ProvidesMapiCategoriesServicesFactoryFactory(
      CategoriesModule module,
      Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    this.module = module;
    this.mapiConfiguratorProvider = mapiConfiguratorProvider;
  }

  @Override
  public MapiCategoriesServicesFactory get() {
    // A null factory from the module is rejected with a NullPointerException rather than handed
    // on.
    return Preconditions.checkNotNull(
        module.providesMapiCategoriesServicesFactory(mapiConfiguratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MapiCategoriesServicesFactory> create(
      CategoriesModule module,
      Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    return new CategoriesModule_ProvidesMapiCategoriesServicesFactoryFactory(module, mapiConfiguratorProvider);
  }
}
