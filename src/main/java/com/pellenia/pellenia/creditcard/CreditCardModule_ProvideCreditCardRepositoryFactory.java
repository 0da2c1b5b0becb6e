/*
 * Dagger factory that produces a CreditCardRepository. It pulls a Context, the credential
 * repository and the service configurator from their providers and passes them to
 * CreditCardModule.provideCreditCardRepository. The constructor and the static create method only
 * capture the module and the providers, so no work happens until get is called. Each get call asks
 * every provider again.
 */
package com.pellenia.pellenia.creditcard;

import android.content.Context;

import com.pellenia.pellenia.creditcard.repositories.CreditCardRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreditCardModule_ProvideCreditCardRepositoryFactory implements Factory<CreditCardRepository> {
  private final CreditCardModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserSignCredentialsRepository> credentialsRepositoryProvider;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public CreditCardModule_ProvideCreditCardRepositoryFactory(
      CreditCardModule module,
      Provider<Context> contextProvider,
      Provider<UserSignCredentialsRepository> credentialsRepositoryProvider,
      Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public CreditCardRepository get() {
    // The three providers are read in argument order before the module is called. A null from the
    // module method fails here with the message below instead of reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideCreditCardRepository(
            contextProvider.get(), credentialsRepositoryProvider.get(), configuratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreditCardRepository> create(
      CreditCardModule module,
      Provider<Context> contextProvider,
      Provider<UserSignCredentialsRepository> credentialsRepositoryProvider,
      Provider<ServiceConfigurator> configuratorProvider) {
    return new CreditCardModule_ProvideCreditCardRepositoryFactory(
        module, contextProvider, credentialsRepositoryProvider, configuratorProvider);
  }
}
