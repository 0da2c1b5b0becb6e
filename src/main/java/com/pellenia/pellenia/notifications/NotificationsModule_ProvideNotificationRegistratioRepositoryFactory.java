/*
 * Dagger factory that builds a NotificationRegistrationRepository on each get. It passes the
 * Context taken from its provider at that moment to
 * NotificationsModule.provideNotificationRegistratioRepository.
 */
package com.pellenia.pellenia.notifications;

import android.content.Context;

import com.pellenia.pellenia.notifications.repositories.NotificationRegistrationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsModule_ProvideNotificationRegistratioRepositoryFactory implements Factory<NotificationRegistrationRepository> {
  private final NotificationsModule module;

  private final Provider<Context> contextProvider;

  public NotificationsModule_ProvideNotificationRegistratioRepositoryFactory(NotificationsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationRegistrationRepository get() {
    // A null from the module method throws here with the given message instead of reaching an
    // injection site.
    return Preconditions.checkNotNull(
        module.provideNotificationRegistratioRepository(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator used in place of the constructor, taking the module and the Context provider.
   */
  public static Factory<NotificationRegistrationRepository> create(NotificationsModule module, Provider<Context> contextProvider) {
    return new NotificationsModule_ProvideNotificationRegistratioRepositoryFactory(module, contextProvider);
  }
}
