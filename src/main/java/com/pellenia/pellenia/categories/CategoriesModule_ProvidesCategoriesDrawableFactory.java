/*
 * Provider that builds a CategoriesDrawable by asking the module's drawable method for one,
 * passing a Context and a repository taken from their providers. Both are fetched again on every
 * get call. The static create method only wraps the constructor, which just stores its three
 * arguments.
 */
package com.pellenia.pellenia.categories;

import android.content.Context;

import com.pellenia.pellenia.categories.repositories.CategoriesRepository;
import com.pellenia.pellenia.categories.views.CategoriesDrawable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoriesModule_ProvidesCategoriesDrawableFactory implements Factory<CategoriesDrawable> {
  private final CategoriesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CategoriesRepository> categoriesRepositoryProvider;

  public CategoriesModule_ProvidesCategoriesDrawableFactory(
      CategoriesModule module,
      Provider<Context> contextProvider,
      Provider<CategoriesRepository> categoriesRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
  }

  @Override
  public CategoriesDrawable get() {
    // Dependencies are pulled fresh on each call, so with an unscoped repository binding every
    // drawable gets its own repository. A null result from the module throws NullPointerException
    // with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.providesCategoriesDrawable(contextProvider.get(), categoriesRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoriesDrawable> create(
      CategoriesModule module,
      Provider<Context> contextProvider,
      Provider<CategoriesRepository> categoriesRepositoryProvider) {
    return new CategoriesModule_ProvidesCategoriesDrawableFactory(module, contextProvider, categoriesRepositoryProvider);
  }
}
