/*
 * Gives Dagger a CardImageMapper by delegating each request to
 * InsuranceModule.providesCardImageMapper.
 */
package com.pellenia.pellenia.insurance;

import com.pellenia.pellenia.utils.CardImageMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InsuranceModule_ProvidesCardImageMapperFactory
    implements Factory<CardImageMapper> {
  private final InsuranceModule module;

  public InsuranceModule_ProvidesCardImageMapperFactory(InsuranceModule module) {
    this.module = module;
  }

  /**
   * The module method is called on every get, and this class holds no cached instance. A null
   * result throws NullPointerException carrying the message.
   */
  @Override
  public CardImageMapper get() {
    return Preconditions.checkNotNull(
      module.providesCardImageMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardImageMapper> create(InsuranceModule module) {
    return new InsuranceModule_ProvidesCardImageMapperFactory(module);
  }
}
