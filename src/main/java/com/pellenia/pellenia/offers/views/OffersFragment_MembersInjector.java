/*
 * Fills OffersFragment's four @Inject fields from Dagger providers. injectMembers calls get() on
 * each provider once per injection and assigns the result straight to the package-visible field,
 * so those fields cannot be private. The static inject methods set one field each from a provider
 * passed in.
 */
package com.pellenia.pellenia.offers.views;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.offers.viewmodels.OffersDrawable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OffersFragment_MembersInjector implements MembersInjector<OffersFragment> {
  private final Provider<OffersDrawable> mDrawerProvider;
  private final Provider<GamificationRepository> mRepositoryProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<AppRater> mAppRaterProvider;

  public OffersFragment_MembersInjector(
      Provider<OffersDrawable> mDrawerProvider,
      Provider<GamificationRepository> mRepositoryProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<AppRater> mAppRaterProvider) {
    this.mDrawerProvider = mDrawerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mAppRaterProvider = mAppRaterProvider;
  }

  public static MembersInjector<OffersFragment> create(
      Provider<OffersDrawable> mDrawerProvider,
      Provider<GamificationRepository> mRepositoryProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<AppRater> mAppRaterProvider) {
      // Same as the constructor; providers are stored, and none is read until injection.
      return new OffersFragment_MembersInjector(mDrawerProvider, mRepositoryProvider, mMyAccountRepositoryProvider, mAppRaterProvider);
  }

  @Override
  public void injectMembers(OffersFragment instance) {
    // Throws before any provider is read, so a null instance leaves every provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; each call gets a fresh value or a shared one, depending
    // on how the provider is scoped.
    instance.mDrawer = mDrawerProvider.get();
    instance.mRepository = mRepositoryProvider.get();
    instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
    instance.mAppRater = mAppRaterProvider.get();
  }

  public static void injectMDrawer(OffersFragment instance, Provider<OffersDrawable> mDrawerProvider) {
    instance.mDrawer = mDrawerProvider.get();
  }

  public static void injectMRepository(OffersFragment instance, Provider<GamificationRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMMyAccountRepository(OffersFragment instance, Provider<MyAccountRepository> mMyAccountRepositoryProvider) {
    instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
  }

  public static void injectMAppRater(OffersFragment instance, Provider<AppRater> mAppRaterProvider) {
    instance.mAppRater = mAppRaterProvider.get();
  }
}
