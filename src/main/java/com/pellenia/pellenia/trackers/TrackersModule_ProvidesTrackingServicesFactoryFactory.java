/*
 * Supplies TrackingServicesFactory instances to Dagger by passing the ServiceConfigurator from
 * serviceConfiguratorProvider to TrackersModule.providesTrackingServicesFactory.
 */
package com.pellenia.pellenia.trackers;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.trackers.network.TrackingServicesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackersModule_ProvidesTrackingServicesFactoryFactory implements Factory<TrackingServicesFactory> {
  private final TrackersModule module;
  /**
   * Holds the configurator source, which is queried again on each get rather than once at
   * construction.
   */
  private final Provider<ServiceConfigurator> serviceConfiguratorProvider;

  public TrackersModule_ProvidesTrackingServicesFactoryFactory(TrackersModule module,
      Provider<ServiceConfigurator> serviceConfiguratorProvider) {
    this.module = module;
    this.serviceConfiguratorProvider = serviceConfiguratorProvider;
  }

  @Override
  public TrackingServicesFactory get() {
    return Preconditions.checkNotNull(
        module.providesTrackingServicesFactory(serviceConfiguratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator with the same effect as calling the constructor.
   */
  public static Factory<TrackingServicesFactory> create(TrackersModule module,
      Provider<ServiceConfigurator> serviceConfiguratorProvider) {
    return new TrackersModule_ProvidesTrackingServicesFactoryFactory(module, serviceConfiguratorProvider);
  }
}
