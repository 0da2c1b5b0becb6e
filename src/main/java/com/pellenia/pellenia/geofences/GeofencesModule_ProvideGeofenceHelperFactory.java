/*
 * Dagger factory that produces a GeofenceHelper by asking its two providers for a context and a
 * repository and passing them to GeofencesModule.provideGeofenceHelper.
 */
package com.pellenia.pellenia.geofences;

import android.content.Context;

import com.pellenia.pellenia.geofences.helpers.GeofenceHelper;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofencesModule_ProvideGeofenceHelperFactory
    implements Factory<GeofenceHelper> {
  private final GeofencesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GeofencesRepository> geofencesRepositoryProvider;

  public GeofencesModule_ProvideGeofenceHelperFactory(
      GeofencesModule module,
      Provider<Context> contextProvider,
      Provider<GeofencesRepository> geofencesRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.geofencesRepositoryProvider = geofencesRepositoryProvider;
  }

  /**
   * Nothing is cached: each call pulls fresh values from both providers and calls the module
   * again. A null result throws a NullPointerException carrying the message below instead of being
   * returned.
   */
  @Override
  public GeofenceHelper get() {
    return Preconditions.checkNotNull(
        module.provideGeofenceHelper(contextProvider.get(), geofencesRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<GeofenceHelper> create(
      GeofencesModule module,
      Provider<Context> contextProvider,
      Provider<GeofencesRepository> geofencesRepositoryProvider) {
    return new GeofencesModule_ProvideGeofenceHelperFactory(
        module, contextProvider, geofencesRepositoryProvider);
  }
}
