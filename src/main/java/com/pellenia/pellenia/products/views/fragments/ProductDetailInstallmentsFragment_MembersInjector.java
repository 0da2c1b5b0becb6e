/*
 * Dagger members injector for ProductDetailInstallmentsFragment. It holds a CardImageMapper
 * provider and writes provider.get() into the fragment's package-visible mCardImageMapper field.
 */
package com.pellenia.pellenia.products.views.fragments;

import com.pellenia.pellenia.utils.CardImageMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailInstallmentsFragment_MembersInjector implements MembersInjector<ProductDetailInstallmentsFragment> {
  private final Provider<CardImageMapper> mCardImageMapperProvider;

  public ProductDetailInstallmentsFragment_MembersInjector(Provider<CardImageMapper> mCardImageMapperProvider) {  
    this.mCardImageMapperProvider = mCardImageMapperProvider;
  }

  public static MembersInjector<ProductDetailInstallmentsFragment> create(Provider<CardImageMapper> mCardImageMapperProvider) {
      return new ProductDetailInstallmentsFragment_MembersInjector(mCardImageMapperProvider);
  }

  /**
   * A null fragment is rejected with NullPointerException. The static injectMCardImageMapper below
   * sets the same field without that check.
   */
  @Override
  public void injectMembers(ProductDetailInstallmentsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.mCardImageMapper = mCardImageMapperProvider.get();
  }
  
  public static void injectMCardImageMapper(ProductDetailInstallmentsFragment instance, Provider<CardImageMapper> mCardImageMapperProvider) {
    instance.mCardImageMapper = mCardImageMapperProvider.get();
  }

}
