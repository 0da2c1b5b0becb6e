/*
 * Supplies an AppSettingsRepository on each get() call by taking a ServiceConfigurator from its
 * provider and passing it to ApplicationModule.providesAppSettingsRepository.
 */
package com.pellenia.pellenia.di;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.repository.AppSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesAppSettingsRepositoryFactory implements Factory<AppSettingsRepository> {
  private final ApplicationModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public ApplicationModule_ProvidesAppSettingsRepositoryFactory(ApplicationModule module, Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public AppSettingsRepository get() {
    // No instance is kept between calls, so each get() asks the module again. A null return throws
    // a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesAppSettingsRepository(configuratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppSettingsRepository> create(ApplicationModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    return new ApplicationModule_ProvidesAppSettingsRepositoryFactory(module, configuratorProvider);
  }
}
