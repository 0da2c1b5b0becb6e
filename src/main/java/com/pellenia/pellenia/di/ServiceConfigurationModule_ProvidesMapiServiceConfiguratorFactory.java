/*
 * Supplies the ServiceConfigurator named Mapi. get() resolves a Context, a
 * UserSignCredentialsRepository and an AnsesRepository from their providers and passes them to
 * ServiceConfigurationModule.providesMapiServiceConfigurator, which builds a new
 * MapiServiceConfigurator from them. It is the only ServiceConfigurationModule factory here that
 * needs more than a Context.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.repository.AnsesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceConfigurationModule_ProvidesMapiServiceConfiguratorFactory implements Factory<ServiceConfigurator> {
  private final ServiceConfigurationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserSignCredentialsRepository> userSignCredentialsRepositoryProvider;

  private final Provider<AnsesRepository> ansesRepositoryProvider;

  /**
   * Stores the module and the three providers without querying them, so nothing is resolved until
   * get() runs.
   */
  public ServiceConfigurationModule_ProvidesMapiServiceConfiguratorFactory(
      ServiceConfigurationModule module, Provider<Context> contextProvider,
      Provider<UserSignCredentialsRepository> userSignCredentialsRepositoryProvider,
      Provider<AnsesRepository> ansesRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userSignCredentialsRepositoryProvider = userSignCredentialsRepositoryProvider;
    this.ansesRepositoryProvider = ansesRepositoryProvider;
  }

  @Override
  public ServiceConfigurator get() {
    // On every call the providers are read left to right: context, then credentials repository,
    // then AnsesRepository. A null module result throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providesMapiServiceConfigurator(contextProvider.get(), userSignCredentialsRepositoryProvider.get(), ansesRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards its four arguments to the constructor unchanged and adds no checks.
   */
  public static Factory<ServiceConfigurator> create(ServiceConfigurationModule module,
      Provider<Context> contextProvider,
      Provider<UserSignCredentialsRepository> userSignCredentialsRepositoryProvider,
      Provider<AnsesRepository> ansesRepositoryProvider) {
    return new ServiceConfigurationModule_ProvidesMapiServiceConfiguratorFactory(module, contextProvider, userSignCredentialsRepositoryProvider, ansesRepositoryProvider);
  }
}
