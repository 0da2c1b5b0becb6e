/*
 * A Dagger Factory that yields the credit help network factory. Each get() reads the configurator
 * provider and calls the module's provides method anew, so it creates a new instance each time.
 * create is a static way to build it from the module and the provider.
 */
package com.pellenia.pellenia.credit.creditHelp;

import com.pellenia.pellenia.credit.creditHelp.network.PelleniaCreditHelpFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PelleniaCreditHelpModule_ProvidesPelleniaCreditHelpFactoryFactory implements Factory<PelleniaCreditHelpFactory> {
  private final PelleniaCreditHelpModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public PelleniaCreditHelpModule_ProvidesPelleniaCreditHelpFactoryFactory(PelleniaCreditHelpModule module, Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public PelleniaCreditHelpFactory get() {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with this message instead of passing the null on.
    return Preconditions.checkNotNull(module.providesPelleniaCreditHelpFactory(configuratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PelleniaCreditHelpFactory> create(PelleniaCreditHelpModule module, Provider<ServiceConfigurator> configuratorProvider) {
    return new PelleniaCreditHelpModule_ProvidesPelleniaCreditHelpFactoryFactory(module, configuratorProvider);
  }
}
