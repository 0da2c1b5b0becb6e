/*
 * Provider that produces a WhatsNewFactory by calling the module's providesWhatsNewFactory with a
 * configurator taken from its own provider.
 */
package com.pellenia.pellenia.whatsnew;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.whatsnew.network.WhatsNewFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WhatsNewModule_ProvidesWhatsNewFactoryFactory implements Factory<WhatsNewFactory> {
  private final WhatsNewModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public WhatsNewModule_ProvidesWhatsNewFactoryFactory(
      WhatsNewModule module, Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public WhatsNewFactory get() {
    // Each get() asks the configurator provider again and calls the module method again, so
    // repeated calls yield separate factories. A null result from the module fails here with a
    // NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.providesWhatsNewFactory(configuratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path with the same arguments as the constructor.
   */
  public static Factory<WhatsNewFactory> create(
      WhatsNewModule module, Provider<ServiceConfigurator> configuratorProvider) {
    return new WhatsNewModule_ProvidesWhatsNewFactoryFactory(module, configuratorProvider);
  }
}
