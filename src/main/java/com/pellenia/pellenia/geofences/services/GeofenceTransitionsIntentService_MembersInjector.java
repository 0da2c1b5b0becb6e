/*
 * Assigns both injected fields of GeofenceTransitionsIntentService, the repository and the helper,
 * from their Providers. injectMembers throws NullPointerException for a null service before
 * assigning either field. The two static helpers each set one field and make no null check. The
 * service calls this from onCreate, so both fields are set before onHandleIntent runs.
 */
package com.pellenia.pellenia.geofences.services;

import com.pellenia.pellenia.geofences.helpers.GeofenceHelper;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceTransitionsIntentService_MembersInjector implements MembersInjector<GeofenceTransitionsIntentService> {
  /**
   * The constructor and create take the repository provider first and the helper provider second,
   * so arguments must keep that order.
   */
  private final Provider<GeofencesRepository> mRepositoryProvider;

  private final Provider<GeofenceHelper> mGeofenceHelperProvider;

  public GeofenceTransitionsIntentService_MembersInjector(
      Provider<GeofencesRepository> mRepositoryProvider,
      Provider<GeofenceHelper> mGeofenceHelperProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mGeofenceHelperProvider = mGeofenceHelperProvider;
  }

  public static MembersInjector<GeofenceTransitionsIntentService> create(
      Provider<GeofencesRepository> mRepositoryProvider,
      Provider<GeofenceHelper> mGeofenceHelperProvider) {
    return new GeofenceTransitionsIntentService_MembersInjector(mRepositoryProvider, mGeofenceHelperProvider);
  }

  @Override
  public void injectMembers(GeofenceTransitionsIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository is assigned before the helper, and each provider is asked once per call.
    instance.mRepository = mRepositoryProvider.get();
    instance.mGeofenceHelper = mGeofenceHelperProvider.get();
  }

  public static void injectMRepository(GeofenceTransitionsIntentService instance,
      Provider<GeofencesRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMGeofenceHelper(GeofenceTransitionsIntentService instance,
      Provider<GeofenceHelper> mGeofenceHelperProvider) {
    instance.mGeofenceHelper = mGeofenceHelperProvider.get();
  }
}
