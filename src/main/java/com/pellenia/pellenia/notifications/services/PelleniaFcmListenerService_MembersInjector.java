/*
 * Writes the injected NotificationsRepository into PelleniaFcmListenerService by assigning its
 * package-private field directly, which works because this class shares that package. The provider
 * is stored once and queried on every injection.
 */
package com.pellenia.pellenia.notifications.services;

import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the repository field of PelleniaFcmListenerService from the provider, asking it for a
 * value on each call.
 */
public final class PelleniaFcmListenerService_MembersInjector
    implements MembersInjector<PelleniaFcmListenerService> {
  private final Provider<NotificationsRepository> mNotificationsRepositoryProvider;

  public PelleniaFcmListenerService_MembersInjector(
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    this.mNotificationsRepositoryProvider = mNotificationsRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the result typed as
   * MembersInjector.
   */
  public static MembersInjector<PelleniaFcmListenerService> create(
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    return new PelleniaFcmListenerService_MembersInjector(mNotificationsRepositoryProvider);
  }

  @Override
  public void injectMembers(PelleniaFcmListenerService instance) {
    // Only this path rejects null; the static variant below fails with a NullPointerException at
    // the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mNotificationsRepository = mNotificationsRepositoryProvider.get();
  }

  public static void injectMNotificationsRepository(
      PelleniaFcmListenerService instance,
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    instance.mNotificationsRepository = mNotificationsRepositoryProvider.get();
  }
}
