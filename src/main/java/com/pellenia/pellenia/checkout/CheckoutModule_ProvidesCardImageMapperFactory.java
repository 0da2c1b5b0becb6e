/*
 * Supplies the CheckoutModule card-image mapper to Dagger, calling the module's provider method on
 * each get().
 */
package com.pellenia.pellenia.checkout;

import com.pellenia.pellenia.utils.CardImageMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutModule_ProvidesCardImageMapperFactory implements Factory<CardImageMapper> {
  private final CheckoutModule module;

  public CheckoutModule_ProvidesCardImageMapperFactory(CheckoutModule module) {
    this.module = module;
  }

  @Override
  public CardImageMapper get() {  
    // Fails with a NullPointerException carrying this message if the module method returns null,
    // since the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.providesCardImageMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardImageMapper> create(CheckoutModule module) {
    return new CheckoutModule_ProvidesCardImageMapperFactory(module);
  }
}
