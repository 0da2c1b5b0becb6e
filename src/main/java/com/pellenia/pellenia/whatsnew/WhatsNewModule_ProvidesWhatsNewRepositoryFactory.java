/*
 * Provider that builds a WhatsNewRepository by calling the module's providesWhatsNewRepository. It
 * passes a factory and a Context, each taken from its own provider.
 */
package com.pellenia.pellenia.whatsnew;

import android.content.Context;

import com.pellenia.pellenia.whatsnew.network.WhatsNewFactory;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WhatsNewModule_ProvidesWhatsNewRepositoryFactory
    implements Factory<WhatsNewRepository> {
  private final WhatsNewModule module;

  private final Provider<WhatsNewFactory> factoryProvider;

  private final Provider<Context> contextProvider;

  public WhatsNewModule_ProvidesWhatsNewRepositoryFactory(
      WhatsNewModule module,
      Provider<WhatsNewFactory> factoryProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WhatsNewRepository get() {
    // The factory provider is read before the context provider, and both are read on every get().
    // A chained factory provider can therefore build a whole new factory for each repository. A
    // null repository from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesWhatsNewRepository(factoryProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path. Its argument order is the module, then the factory provider, then the
   * context provider, matching the constructor.
   */
  public static Factory<WhatsNewRepository> create(
      WhatsNewModule module,
      Provider<WhatsNewFactory> factoryProvider,
      Provider<Context> contextProvider) {
    return new WhatsNewModule_ProvidesWhatsNewRepositoryFactory(
        module, factoryProvider, contextProvider);
  }
}
