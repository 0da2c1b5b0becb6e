/*
 * Supplies MyAccountRepository on demand: it asks its two providers for a services factory and a
 * credentials repository, then passes them to the module method.
 */
package com.pellenia.pellenia.myaccount;

import com.pellenia.pellenia.myaccount.network.MyAccountServicesFactory;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyAccountModule_ProvidesMyAccountRepositoryFactory implements
        Factory<MyAccountRepository> {
  private final MyAccountModule module;
  private final Provider<MyAccountServicesFactory> factoryProvider;
  private final Provider<UserSignCredentialsRepository> userProvider;

  public MyAccountModule_ProvidesMyAccountRepositoryFactory(
      MyAccountModule module,
      Provider<MyAccountServicesFactory> factoryProvider,
      Provider<UserSignCredentialsRepository> userProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.userProvider = userProvider;
  }

  /**
   * Providers are read in argument order, the services factory first. Each call builds a new
   * repository through the module, and a null result makes checkNotNull throw a
   * NullPointerException carrying the message, so callers never get null.
   */
  @Override
  public MyAccountRepository get() {
    return Preconditions.checkNotNull(
        module.providesMyAccountRepository(factoryProvider.get(), userProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper equivalent to the constructor, taking the same module and providers.
   */
  public static Factory<MyAccountRepository> create(
      MyAccountModule module,
      Provider<MyAccountServicesFactory> factoryProvider,
      Provider<UserSignCredentialsRepository> userProvider) {
    return new MyAccountModule_ProvidesMyAccountRepositoryFactory(module, factoryProvider, userProvider);
  }
}
