/*
 * Dagger Factory for CartSessionRepository that feeds a Context and an InstallationInfoRepository
 * into CartModule.providesCartSessionRepository.
 */
package com.pellenia.pellenia.cart;

import android.content.Context;

import com.pellenia.pellenia.cart.repositories.CartSessionRepository;
import com.pellenia.pellenia.repository.InstallationInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartModule_ProvidesCartSessionRepositoryFactory implements Factory<CartSessionRepository> {
  private final CartModule module;

  private final Provider<Context> contextProvider;

  private final Provider<InstallationInfoRepository> installationInfoRepositoryProvider;

  public CartModule_ProvidesCartSessionRepositoryFactory(CartModule module,
      Provider<Context> contextProvider,
      Provider<InstallationInfoRepository> installationInfoRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.installationInfoRepositoryProvider = installationInfoRepositoryProvider;
  }

  @Override
  public CartSessionRepository get() {
    return Preconditions.checkNotNull(
        module.providesCartSessionRepository(
            contextProvider.get(), installationInfoRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper returning a new factory over the same module and providers.
   */
  public static Factory<CartSessionRepository> create(CartModule module,
      Provider<Context> contextProvider,
      Provider<InstallationInfoRepository> installationInfoRepositoryProvider) {
    return new CartModule_ProvidesCartSessionRepositoryFactory(module, contextProvider, installationInfoRepositoryProvider);
  }
}
