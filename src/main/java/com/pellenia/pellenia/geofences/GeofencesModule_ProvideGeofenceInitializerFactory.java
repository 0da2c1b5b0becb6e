/*
 * Dagger factory that builds a GeofenceInitializer by passing the notifications repository from
 * its provider to GeofencesModule.provideGeofenceInitializer.
 */
package com.pellenia.pellenia.geofences;

import com.pellenia.pellenia.geofences.helpers.GeofenceInitializer;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofencesModule_ProvideGeofenceInitializerFactory
    implements Factory<GeofenceInitializer> {
  private final GeofencesModule module;

  private final Provider<NotificationsRepository> repositoryProvider;

  public GeofencesModule_ProvideGeofenceInitializerFactory(
      GeofencesModule module, Provider<NotificationsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call resolves the repository provider again and invokes the module, so no instance is
   * reused here. A null from the module fails with a NullPointerException rather than reaching the
   * caller.
   */
  @Override
  public GeofenceInitializer get() {
    return Preconditions.checkNotNull(
        module.provideGeofenceInitializer(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeofenceInitializer> create(
      GeofencesModule module, Provider<NotificationsRepository> repositoryProvider) {
    return new GeofencesModule_ProvideGeofenceInitializerFactory(module, repositoryProvider);
  }
}
