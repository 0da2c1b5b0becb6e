/*
 * Fills the receiver's NotificationsRepository field from a Provider. injectMembers throws
 * NullPointerException for a null receiver before assigning anything, while the static helper
 * assigns without that check. Each call asks the provider again, and the receiver injects itself
 * on every broadcast, so the field is reassigned each time.
 */
package com.pellenia.pellenia.geofences.receivers;

import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofencesReloadReceiver_MembersInjector implements MembersInjector<GeofencesReloadReceiver> {
  private final Provider<NotificationsRepository> mNotificationsRepositoryProvider;

  public GeofencesReloadReceiver_MembersInjector(
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    this.mNotificationsRepositoryProvider = mNotificationsRepositoryProvider;
  }

  public static MembersInjector<GeofencesReloadReceiver> create(
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    return new GeofencesReloadReceiver_MembersInjector(mNotificationsRepositoryProvider);
  }

  @Override
  public void injectMembers(GeofencesReloadReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this yields a new or a shared repository depends on how the provider is bound.
    instance.mNotificationsRepository = mNotificationsRepositoryProvider.get();
  }

  public static void injectMNotificationsRepository(GeofencesReloadReceiver instance,
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    instance.mNotificationsRepository = mNotificationsRepositoryProvider.get();
  }
}
