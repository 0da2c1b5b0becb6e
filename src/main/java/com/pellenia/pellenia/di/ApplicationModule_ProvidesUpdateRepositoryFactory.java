/*
 * Supplies an UpdateRepository on each get() call by passing a Context from its provider to
 * ApplicationModule.providesUpdateRepository. The SettingsPresentable factory takes a provider of
 * this type.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.repository.UpdateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUpdateRepositoryFactory implements Factory<UpdateRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesUpdateRepositoryFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateRepository get() {
    // A null module result throws a NullPointerException with the message below instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.providesUpdateRepository(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateRepository> create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesUpdateRepositoryFactory(module, contextProvider);
  }
}
