/*
 * Dagger factory that builds an AnsesRepository: get() takes a Context from its provider and
 * passes it to ApplicationModule.provideAnsesRepository. It keeps no instance, so each get() calls
 * the module again.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.repository.AnsesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAnsesRepositoryFactory implements Factory<AnsesRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAnsesRepositoryFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnsesRepository get() {
    // A null from the module fails here with a NullPointerException carrying this message instead
    // of reaching an injected field.
    return Preconditions.checkNotNull(
        module.provideAnsesRepository(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnsesRepository> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAnsesRepositoryFactory(module, contextProvider);
  }
}
