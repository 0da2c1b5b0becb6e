/*
 * Dagger factory that builds a GeofencesServicesFactory from a ServiceConfigurator and a
 * GeofenceItemsContainerFilter, each obtained from its own provider.
 */
package com.pellenia.pellenia.geofences;

import com.pellenia.pellenia.geofences.network.GeofenceItemsContainerFilter;
import com.pellenia.pellenia.geofences.network.GeofencesServicesFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofencesModule_ProvidesGeofencesServicesFactoryFactory
    implements Factory<GeofencesServicesFactory> {
  private final GeofencesModule module;

  /**
   * Carries the configurator that the module method expects under the "Mapi" qualifier.
   */
  private final Provider<ServiceConfigurator> mapiConfiguratorProvider;

  /**
   * Supplies the filter, whose limit of 100 comes from the module.
   */
  private final Provider<GeofenceItemsContainerFilter> filterProvider;

  public GeofencesModule_ProvidesGeofencesServicesFactoryFactory(
      GeofencesModule module,
      Provider<ServiceConfigurator> mapiConfiguratorProvider,
      Provider<GeofenceItemsContainerFilter> filterProvider) {
    this.module = module;
    this.mapiConfiguratorProvider = mapiConfiguratorProvider;
    this.filterProvider = filterProvider;
  }

  /**
   * Both providers are read on every call, configurator first and then filter. The module's result
   * passes through a null check that throws instead of returning null.
   */
  @Override
  public GeofencesServicesFactory get() {
    return Preconditions.checkNotNull(
        module.providesGeofencesServicesFactory(mapiConfiguratorProvider.get(), filterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeofencesServicesFactory> create(
      GeofencesModule module,
      Provider<ServiceConfigurator> mapiConfiguratorProvider,
      Provider<GeofenceItemsContainerFilter> filterProvider) {
    return new GeofencesModule_ProvidesGeofencesServicesFactoryFactory(
        module, mapiConfiguratorProvider, filterProvider);
  }
}
