/*
 * Supplies TrackersRepository instances to Dagger by calling
 * TrackersModule.providesTrackerRepository with a TrackingServicesFactory taken from
 * factoryProvider.
 */
package com.pellenia.pellenia.trackers;

import com.pellenia.pellenia.trackers.network.TrackingServicesFactory;
import com.pellenia.pellenia.trackers.repositories.TrackersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackersModule_ProvidesTrackerRepositoryFactory implements Factory<TrackersRepository> {
  private final TrackersModule module;
  private final Provider<TrackingServicesFactory> factoryProvider;

  public TrackersModule_ProvidesTrackerRepositoryFactory(
      TrackersModule module, Provider<TrackingServicesFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TrackersRepository get() {
    return Preconditions.checkNotNull(
        module.providesTrackerRepository(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator with the same effect as the constructor.
   */
  public static Factory<TrackersRepository> create(
      TrackersModule module, Provider<TrackingServicesFactory> factoryProvider) {
    return new TrackersModule_ProvidesTrackerRepositoryFactory(module, factoryProvider);
  }
}
