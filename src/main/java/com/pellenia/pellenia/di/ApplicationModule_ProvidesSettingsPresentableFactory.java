/*
 * Supplies a SettingsPresentable by pulling a Context, an AppSettingsRepository and an
 * UpdateRepository from providers and passing them to
 * ApplicationModule.providesSettingsPresentable. Both repository types also have their own
 * ApplicationModule factories in this package. The one for AppSettingsRepository needs a
 * ServiceConfigurator, and the one for UpdateRepository needs a Context.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.repository.AppSettingsRepository;
import com.pellenia.pellenia.repository.UpdateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesSettingsPresentableFactory implements Factory<SettingsPresentable> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppSettingsRepository> settingsRepositoryProvider;

  private final Provider<UpdateRepository> updateRepositoryProvider;

  public ApplicationModule_ProvidesSettingsPresentableFactory(ApplicationModule module,
      Provider<Context> contextProvider, Provider<AppSettingsRepository> settingsRepositoryProvider,
      Provider<UpdateRepository> updateRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.updateRepositoryProvider = updateRepositoryProvider;
  }

  @Override
  public SettingsPresentable get() {
    // Arguments are resolved left to right on every call: context, then settings repository, then
    // update repository. A null module result throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providesSettingsPresentable(contextProvider.get(), settingsRepositoryProvider.get(), updateRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same four arguments as the constructor and only forwards them.
   */
  public static Factory<SettingsPresentable> create(ApplicationModule module,
      Provider<Context> contextProvider, Provider<AppSettingsRepository> settingsRepositoryProvider,
      Provider<UpdateRepository> updateRepositoryProvider) {
    return new ApplicationModule_ProvidesSettingsPresentableFactory(module, contextProvider, settingsRepositoryProvider, updateRepositoryProvider);
  }
}
