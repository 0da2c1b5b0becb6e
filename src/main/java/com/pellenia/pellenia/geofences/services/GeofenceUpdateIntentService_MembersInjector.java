/*
 * Fills the two injected fields of a GeofenceUpdateIntentService, the geofence repository and the
 * geofence helper, from providers held since construction. injectMembers sets both fields on an
 * instance in one call. The static inject methods each set just one field from a provider the
 * caller passes in, so the fields can also be filled one at a time.
 */
package com.pellenia.pellenia.geofences.services;

import com.pellenia.pellenia.geofences.helpers.GeofenceHelper;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceUpdateIntentService_MembersInjector
    implements MembersInjector<GeofenceUpdateIntentService> {
  private final Provider<GeofencesRepository> mRepositoryProvider;

  private final Provider<GeofenceHelper> mGeofenceHelperProvider;

  public GeofenceUpdateIntentService_MembersInjector(
      Provider<GeofencesRepository> mRepositoryProvider,
      Provider<GeofenceHelper> mGeofenceHelperProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mGeofenceHelperProvider = mGeofenceHelperProvider;
  }

  public static MembersInjector<GeofenceUpdateIntentService> create(
      Provider<GeofencesRepository> mRepositoryProvider,
      Provider<GeofenceHelper> mGeofenceHelperProvider) {
    return new GeofenceUpdateIntentService_MembersInjector(
        mRepositoryProvider, mGeofenceHelperProvider);
  }

  @Override
  public void injectMembers(GeofenceUpdateIntentService instance) {
    // A null instance is rejected here with an explicit message before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks both providers again, repository first, so whether the service gets a shared
    // or a new object depends on how those providers were built.
    instance.mRepository = mRepositoryProvider.get();
    instance.mGeofenceHelper = mGeofenceHelperProvider.get();
  }

  public static void injectMRepository(
      GeofenceUpdateIntentService instance, Provider<GeofencesRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMGeofenceHelper(
      GeofenceUpdateIntentService instance, Provider<GeofenceHelper> mGeofenceHelperProvider) {
    instance.mGeofenceHelper = mGeofenceHelperProvider.get();
  }
}
