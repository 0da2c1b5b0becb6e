/*
 * Dagger factory that yields a HelpRepository by resolving a HelpServicesFactory from its provider
 * and passing it to HelpModule.provideHelpRepository.
 */
package com.pellenia.pellenia.help;

import com.pellenia.pellenia.help.network.HelpServicesFactory;
import com.pellenia.pellenia.help.repositories.HelpRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelpModule_ProvideHelpRepositoryFactory
    implements Factory<HelpRepository> {
  private final HelpModule module;

  private final Provider<HelpServicesFactory> factoryProvider;

  public HelpModule_ProvideHelpRepositoryFactory(
      HelpModule module, Provider<HelpServicesFactory> factoryProvider) {  
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public HelpRepository get() {  
    // Each get() resolves the services factory again and builds a new repository; a null result
    // from the module throws with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.provideHelpRepository(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HelpRepository> create(
      HelpModule module, Provider<HelpServicesFactory> factoryProvider) {  
    return new HelpModule_ProvideHelpRepositoryFactory(module, factoryProvider);
  }
}
