/*
 * Dagger factory for SoundPlayer: get() obtains a Context from its provider and calls
 * ApplicationModule.provideSoundPlayer with it, building a new player each time.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSoundPlayerFactory
    implements Factory<SoundPlayer> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSoundPlayerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SoundPlayer get() {
    // Rejects a null player with a NullPointerException. Caching one instance for the @Singleton
    // scope is left to the caller of this factory.
    return Preconditions.checkNotNull(
        module.provideSoundPlayer(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SoundPlayer> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSoundPlayerFactory(module, contextProvider);
  }
}
