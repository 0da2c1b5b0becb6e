/*
 * Builds a GiftListDrawable on demand by passing a context from its provider to the module's
 * providesGiftListDrawable; each get call repeats both steps.
 */
package com.pellenia.pellenia.giftlist;

import android.content.Context;

import com.pellenia.pellenia.giftlist.views.GiftListDrawable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GiftListModule_ProvidesGiftListDrawableFactory implements Factory<GiftListDrawable> {
  private final GiftListModule module;

  /**
   * Asked for a context on every get call, not once at construction.
   */
  private final Provider<Context> contextProvider;

  public GiftListModule_ProvidesGiftListDrawableFactory(GiftListModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GiftListDrawable get() {
    // The module method must not return null; a null result throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providesGiftListDrawable(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GiftListDrawable> create(
      GiftListModule module, Provider<Context> contextProvider) {
    return new GiftListModule_ProvidesGiftListDrawableFactory(module, contextProvider);
  }
}
