/*
 * Sets the single injected field of GeofencesActivity, its geofence repository, from a provider
 * held since construction. injectMembers fills a whole instance, while injectMRepository sets the
 * same field from a provider the caller passes in.
 */
package com.pellenia.pellenia.geofences.views;

import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofencesActivity_MembersInjector implements MembersInjector<GeofencesActivity> {
  private final Provider<GeofencesRepository> mRepositoryProvider;

  public GeofencesActivity_MembersInjector(Provider<GeofencesRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<GeofencesActivity> create(
      Provider<GeofencesRepository> mRepositoryProvider) {
    return new GeofencesActivity_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(GeofencesActivity instance) {
    // A null instance is rejected with an explicit message before the provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMRepository(
      GeofencesActivity instance, Provider<GeofencesRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
