/*
 * Dagger factory that produces a CreditCardHelpRepository on demand. It reads a
 * CreditCardHelpFactory from its provider and passes it to
 * CreditCardHelpModule.providesCreditCardHelpRepository.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp;

import com.pellenia.pellenia.creditcard.creditCardHelp.network.CreditCardHelpFactory;
import com.pellenia.pellenia.creditcard.creditCardHelp.repositories.CreditCardHelpRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreditCardHelpModule_ProvidesCreditCardHelpRepositoryFactory
    implements Factory<CreditCardHelpRepository> {
  private final CreditCardHelpModule module;

  private final Provider<CreditCardHelpFactory> factoryProvider;

  public CreditCardHelpModule_ProvidesCreditCardHelpRepositoryFactory(
      CreditCardHelpModule module, Provider<CreditCardHelpFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CreditCardHelpRepository get() {
    // Each get asks the provider for a factory and builds a new repository around it. A null
    // result from the module is rejected with the message below.
    return Preconditions.checkNotNull(
        module.providesCreditCardHelpRepository(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation entry that only stores the module and the provider, leaving all work to get.
   */
  public static Factory<CreditCardHelpRepository> create(
      CreditCardHelpModule module, Provider<CreditCardHelpFactory> factoryProvider) {
    return new CreditCardHelpModule_ProvidesCreditCardHelpRepositoryFactory(module, factoryProvider);
  }
}
