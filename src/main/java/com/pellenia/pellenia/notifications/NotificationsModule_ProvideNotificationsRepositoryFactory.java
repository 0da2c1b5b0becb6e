/*
 * Dagger factory for NotificationsRepository. Each get pulls a Context, a
 * NotificationRegistrationRepository and a ServiceConfigurator from their providers and hands them
 * to NotificationsModule.provideNotificationsRepository. The providers are only read inside get,
 * not at construction, so dependencies are resolved each time a repository is requested.
 */
package com.pellenia.pellenia.notifications;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.notifications.repositories.NotificationRegistrationRepository;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsModule_ProvideNotificationsRepositoryFactory implements Factory<NotificationsRepository> {
  private final NotificationsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NotificationRegistrationRepository> notificationRegistrationRepositoryProvider;

  /**
   * Supplies the configurator that the module method expects under the "Mapi" qualifier; whoever
   * passes this provider in decides which binding it resolves to.
   */
  private final Provider<ServiceConfigurator> configuratorProvider;

  public NotificationsModule_ProvideNotificationsRepositoryFactory(NotificationsModule module,
      Provider<Context> contextProvider,
      Provider<NotificationRegistrationRepository> notificationRegistrationRepositoryProvider,
      Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationRegistrationRepositoryProvider = notificationRegistrationRepositoryProvider;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public NotificationsRepository get() {
    // Argument order must match the module method's parameters: context, registration repository,
    // configurator. A null result throws with the message below rather than being injected.
    return Preconditions.checkNotNull(
        module.provideNotificationsRepository(contextProvider.get(), notificationRegistrationRepositoryProvider.get(), configuratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator mirroring the constructor, taking the module and its three dependency providers
   * in the same order.
   */
  public static Factory<NotificationsRepository> create(NotificationsModule module,
      Provider<Context> contextProvider,
      Provider<NotificationRegistrationRepository> notificationRegistrationRepositoryProvider,
      Provider<ServiceConfigurator> configuratorProvider) {
    return new NotificationsModule_ProvideNotificationsRepositoryFactory(module, contextProvider, notificationRegistrationRepositoryProvider, configuratorProvider);
  }
}
