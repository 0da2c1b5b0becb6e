/*
 * A Dagger Factory that yields the credit help repository. Each get() first asks the factory
 * provider for a network factory, then passes it to the module's provides method, so every call
 * builds a new repository. create is a static way to build it from the module and the provider.
 */
package com.pellenia.pellenia.credit.creditHelp;

import com.pellenia.pellenia.credit.creditHelp.network.PelleniaCreditHelpFactory;
import com.pellenia.pellenia.credit.creditHelp.repositories.PelleniaCreditHelpRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PelleniaCreditHelpModule_ProvidesPelleniaCreditRepositoryFactory implements Factory<PelleniaCreditHelpRepository> {
  private final PelleniaCreditHelpModule module;

  private final Provider<PelleniaCreditHelpFactory> factoryProvider;

  public PelleniaCreditHelpModule_ProvidesPelleniaCreditRepositoryFactory(PelleniaCreditHelpModule module, Provider<PelleniaCreditHelpFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PelleniaCreditHelpRepository get() {
    // The module must not return null here: checkNotNull throws a NullPointerException with this
    // message instead of handing the null to the caller.
    return Preconditions.checkNotNull(module.providesPelleniaCreditRepository(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PelleniaCreditHelpRepository> create(PelleniaCreditHelpModule module, Provider<PelleniaCreditHelpFactory> factoryProvider) {
    return new PelleniaCreditHelpModule_ProvidesPelleniaCreditRepositoryFactory(module, factoryProvider);
  }
}
