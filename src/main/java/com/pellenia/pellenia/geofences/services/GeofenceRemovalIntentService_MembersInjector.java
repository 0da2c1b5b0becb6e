/*
 * Assigns the GeofenceHelper field of GeofenceRemovalIntentService from a Provider. injectMembers
 * throws NullPointerException for a null service before touching it, while the static
 * injectMGeofenceHelper assigns without that check. The service triggers this from onCreate, so
 * each instance receives whatever the provider returns at that moment.
 */
package com.pellenia.pellenia.geofences.services;

import com.pellenia.pellenia.geofences.helpers.GeofenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceRemovalIntentService_MembersInjector implements MembersInjector<GeofenceRemovalIntentService> {
  private final Provider<GeofenceHelper> mGeofenceHelperProvider;

  public GeofenceRemovalIntentService_MembersInjector(Provider<GeofenceHelper> mGeofenceHelperProvider) {
    this.mGeofenceHelperProvider = mGeofenceHelperProvider;
  }

  public static MembersInjector<GeofenceRemovalIntentService> create(Provider<GeofenceHelper> mGeofenceHelperProvider) {
    return new GeofenceRemovalIntentService_MembersInjector(mGeofenceHelperProvider);
  }

  @Override
  public void injectMembers(GeofenceRemovalIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGeofenceHelper = mGeofenceHelperProvider.get();
  }

  public static void injectMGeofenceHelper(GeofenceRemovalIntentService instance,
      Provider<GeofenceHelper> mGeofenceHelperProvider) {
    instance.mGeofenceHelper = mGeofenceHelperProvider.get();
  }
}
