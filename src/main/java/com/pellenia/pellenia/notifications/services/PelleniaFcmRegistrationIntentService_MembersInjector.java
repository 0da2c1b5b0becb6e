/*
 * Writes the injected NotificationsRepository into PelleniaFcmRegistrationIntentService by
 * assigning its package-private field directly, in the same way as the listener service's
 * injector. The provider is kept for the injector's lifetime and asked for a value on each
 * injection.
 */
package com.pellenia.pellenia.notifications.services;

import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the repository field of PelleniaFcmRegistrationIntentService from the provider, asking it
 * for a value on each call.
 */
public final class PelleniaFcmRegistrationIntentService_MembersInjector
    implements MembersInjector<PelleniaFcmRegistrationIntentService> {
  private final Provider<NotificationsRepository> mNotificationsRepositoryProvider;

  public PelleniaFcmRegistrationIntentService_MembersInjector(
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    this.mNotificationsRepositoryProvider = mNotificationsRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the result typed as
   * MembersInjector.
   */
  public static MembersInjector<PelleniaFcmRegistrationIntentService> create(
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    return new PelleniaFcmRegistrationIntentService_MembersInjector(
        mNotificationsRepositoryProvider);
  }

  @Override
  public void injectMembers(PelleniaFcmRegistrationIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether services share one repository depends on the provider's binding, since get is called
    // on every injection.
    instance.mNotificationsRepository = mNotificationsRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, this performs no null check, so a null instance fails at the field
   * write.
   */
  public static void injectMNotificationsRepository(
      PelleniaFcmRegistrationIntentService instance,
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    instance.mNotificationsRepository = mNotificationsRepositoryProvider.get();
  }
}
