/*
 * Dagger factory that asks ApplicationModule.provideApplication for the PelleniaApplication on
 * each get(). A null result fails with a NullPointerException carrying the given message.
 */
package com.pellenia.pellenia.di;

import com.pellenia.pellenia.PelleniaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<PelleniaApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PelleniaApplication get() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PelleniaApplication> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}
