/*
 * Dagger factory that creates a GeofencesRepository from a context and a GeofencesServicesFactory,
 * both read from providers at the moment of each request.
 */
package com.pellenia.pellenia.geofences;

import android.content.Context;

import com.pellenia.pellenia.geofences.network.GeofencesServicesFactory;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofencesModule_ProvideGeofencesRepositoryFactory
    implements Factory<GeofencesRepository> {
  private final GeofencesModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the services factory; in GeofencesModule that binding is unscoped, so each get here
   * can receive a new services factory.
   */
  private final Provider<GeofencesServicesFactory> factoryProvider;

  public GeofencesModule_ProvideGeofencesRepositoryFactory(
      GeofencesModule module,
      Provider<Context> contextProvider,
      Provider<GeofencesServicesFactory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Delegates to the module and turns a null result into a NullPointerException with the message
   * below.
   */
  @Override
  public GeofencesRepository get() {
    return Preconditions.checkNotNull(
        module.provideGeofencesRepository(contextProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeofencesRepository> create(
      GeofencesModule module,
      Provider<Context> contextProvider,
      Provider<GeofencesServicesFactory> factoryProvider) {
    return new GeofencesModule_ProvideGeofencesRepositoryFactory(
        module, contextProvider, factoryProvider);
  }
}
