/*
 * Supplies an InstallationInfoRepository from ApplicationModule. It is fed by a Context and a
 * WhatsNewRepository, which are fetched from their providers when get() runs, not when this
 * factory is built.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.repository.InstallationInfoRepository;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesInstallationInfoRepositoryFactory implements Factory<InstallationInfoRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  /**
   * Only stores references; neither provider is queried here.
   */
  public ApplicationModule_ProvidesInstallationInfoRepositoryFactory(ApplicationModule module,
      Provider<Context> contextProvider, Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
  }

  @Override
  public InstallationInfoRepository get() {
    // The Context is fetched before the WhatsNewRepository, matching the module method's parameter
    // order. A null result is rejected with a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.providesInstallationInfoRepository(contextProvider.get(), whatsNewRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstallationInfoRepository> create(ApplicationModule module,
      Provider<Context> contextProvider, Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    return new ApplicationModule_ProvidesInstallationInfoRepositoryFactory(module, contextProvider, whatsNewRepositoryProvider);
  }
}
