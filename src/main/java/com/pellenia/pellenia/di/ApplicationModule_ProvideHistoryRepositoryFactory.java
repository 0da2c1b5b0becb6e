/*
 * Dagger factory for HistoryRepository: get() pulls a Context from the supplied provider and hands
 * it to ApplicationModule.provideHistoryRepository. The binding is unscoped, so every get()
 * returns a new repository.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.repository.HistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHistoryRepositoryFactory
    implements Factory<HistoryRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideHistoryRepositoryFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HistoryRepository get() {
    // The Context is fetched from the provider on each call rather than stored at construction,
    // and a null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideHistoryRepository(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryRepository> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideHistoryRepositoryFactory(module, contextProvider);
  }
}
