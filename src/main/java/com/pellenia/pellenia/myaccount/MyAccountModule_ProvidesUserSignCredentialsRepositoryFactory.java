/*
 * Supplies UserSignCredentialsRepository by pulling a Context and the email tracking repository
 * from providers and passing them to the module method.
 */
package com.pellenia.pellenia.myaccount;

import android.content.Context;

import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyAccountModule_ProvidesUserSignCredentialsRepositoryFactory implements
        Factory<UserSignCredentialsRepository> {
  private final MyAccountModule module;
  private final Provider<Context> contextProvider;
  private final Provider<EmailPriorityRepository> emailTrackingRepositoryProvider;

  public MyAccountModule_ProvidesUserSignCredentialsRepositoryFactory(
      MyAccountModule module,
      Provider<Context> contextProvider,
      Provider<EmailPriorityRepository> emailTrackingRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.emailTrackingRepositoryProvider = emailTrackingRepositoryProvider;
  }

  /**
   * This class caches nothing. Every get reads both providers, the context first, and builds a
   * fresh repository, which checkNotNull rejects with a NullPointerException if it is null.
   */
  @Override
  public UserSignCredentialsRepository get() {
    return Preconditions.checkNotNull(
        module.providesUserSignCredentialsRepository(
            contextProvider.get(), emailTrackingRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the same module and providers.
   */
  public static Factory<UserSignCredentialsRepository> create(
      MyAccountModule module,
      Provider<Context> contextProvider,
      Provider<EmailPriorityRepository> emailTrackingRepositoryProvider) {
    return new MyAccountModule_ProvidesUserSignCredentialsRepositoryFactory(
        module, contextProvider, emailTrackingRepositoryProvider);
  }
}
