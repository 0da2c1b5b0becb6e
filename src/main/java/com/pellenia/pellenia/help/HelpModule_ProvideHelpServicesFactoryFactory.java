/*
 * Dagger factory that yields a HelpServicesFactory by resolving a ServiceConfigurator and handing
 * it to HelpModule.provideHelpServicesFactory.
 */
package com.pellenia.pellenia.help;

import com.pellenia.pellenia.help.network.HelpServicesFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelpModule_ProvideHelpServicesFactoryFactory
    implements Factory<HelpServicesFactory> {
  private final HelpModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public HelpModule_ProvideHelpServicesFactoryFactory(
      HelpModule module, Provider<ServiceConfigurator> configuratorProvider) {  
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public HelpServicesFactory get() {  
    // The configurator is resolved on every call. Which configurator it yields, such as the
    // "Mapi"-named one, is decided by whoever passes the provider to create.
    return Preconditions.checkNotNull(
        module.provideHelpServicesFactory(configuratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HelpServicesFactory> create(
      HelpModule module, Provider<ServiceConfigurator> configuratorProvider) {  
    return new HelpModule_ProvideHelpServicesFactoryFactory(
        module, configuratorProvider);
  }
}
