/*
 * Fills ProductDetailFragment's three injected fields from Dagger providers. injectMembers rejects
 * a null target, then calls get() once on each provider in the order wishlist repository, account
 * repository, app rater. The static inject methods each set one field on their own.
 */
package com.pellenia.pellenia.products.views.fragments;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailFragment_MembersInjector implements MembersInjector<ProductDetailFragment> {
  private final Provider<WishlistRepository> mWishlistRepositoryProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<AppRater> mAppRaterProvider;

  public ProductDetailFragment_MembersInjector(
      Provider<WishlistRepository> mWishlistRepositoryProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<AppRater> mAppRaterProvider) {
    this.mWishlistRepositoryProvider = mWishlistRepositoryProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mAppRaterProvider = mAppRaterProvider;
  }

  /**
   * Same as calling the constructor with the three providers.
   */
  public static MembersInjector<ProductDetailFragment> create(
      Provider<WishlistRepository> mWishlistRepositoryProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<AppRater> mAppRaterProvider) {
    return new ProductDetailFragment_MembersInjector(
        mWishlistRepositoryProvider, mMyAccountRepositoryProvider, mAppRaterProvider);
  }

  @Override
  public void injectMembers(ProductDetailFragment instance) {
    // Checked before any provider is asked, so no field is set on failure.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mWishlistRepository = mWishlistRepositoryProvider.get();
    instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
    instance.mAppRater = mAppRaterProvider.get();
  }

  /**
   * Sets only the wishlist repository, for code that injects one dependency without the others.
   */
  public static void injectMWishlistRepository(
      ProductDetailFragment instance, Provider<WishlistRepository> mWishlistRepositoryProvider) {
    instance.mWishlistRepository = mWishlistRepositoryProvider.get();
  }

  public static void injectMMyAccountRepository(
      ProductDetailFragment instance, Provider<MyAccountRepository> mMyAccountRepositoryProvider) {
    instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
  }

  public static void injectMAppRater(
      ProductDetailFragment instance, Provider<AppRater> mAppRaterProvider) {
    instance.mAppRater = mAppRaterProvider.get();
  }
}
