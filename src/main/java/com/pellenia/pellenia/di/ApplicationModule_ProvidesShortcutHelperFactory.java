/*
 * Supplies a ShortcutHelper each time get() is called, by passing a Context from its provider to
 * ApplicationModule.providesShortcutHelper.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesShortcutHelperFactory implements Factory<ShortcutHelper> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesShortcutHelperFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShortcutHelper get() {
    // No result is cached in this class. A null return from the module becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesShortcutHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShortcutHelper> create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesShortcutHelperFactory(module, contextProvider);
  }
}
