/*
 * Wraps OffersModule's drawable method as a Factory. Each get() asks the repository provider for a
 * repository, passes it to the module and rejects a null result, so every call builds a new
 * drawable unless the module method changes that.
 */
package com.pellenia.pellenia.offers;

import com.pellenia.pellenia.offers.repositories.OffersRepository;
import com.pellenia.pellenia.offers.viewmodels.OffersDrawable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OffersModule_ProvidesOffersDrawableFactory implements Factory<OffersDrawable> {
  private final OffersModule module;

  private final Provider<OffersRepository> repositoryProvider;

  public OffersModule_ProvidesOffersDrawableFactory(OffersModule module,
      Provider<OffersRepository> repositoryProvider) {  
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A null from the module method raises a NullPointerException with the message below, rather
   * than handing null to the object being injected.
   */
  @Override
  public OffersDrawable get() {    return Preconditions.checkNotNull(
        module.providesOffersDrawable(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments; nothing is built until get() is called.
   */
  public static Factory<OffersDrawable> create(OffersModule module,
      Provider<OffersRepository> repositoryProvider) {  
      return new OffersModule_ProvidesOffersDrawableFactory(module, repositoryProvider);
  }
}
