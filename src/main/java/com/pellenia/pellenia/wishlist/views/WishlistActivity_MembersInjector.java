/*
 * Fills the injected fields of a WishlistActivity from Dagger Provider instances. Each injector
 * holds one provider per dependency. injectMembers passes five of them to the
 * PelleniaActivity_MembersInjector helpers to set the base-class fields, then sets the three
 * wishlist fields with a get() on each remaining provider. The static inject methods each set one
 * field for callers that inject fields one at a time.
 */
package com.pellenia.pellenia.wishlist.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WishlistActivity_MembersInjector implements MembersInjector<WishlistActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<WishlistRepository> mWishlistRepositoryProvider;

  private final Provider<CartMenuItemDrawable> mCartItemDrawerProvider;

  private final Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider;

  /**
   * Only stores the providers and calls get() on none of them, so no dependency is resolved until
   * injectMembers runs.
   */
  public WishlistActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<WishlistRepository> mWishlistRepositoryProvider,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider,
      Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider) {  
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mWishlistRepositoryProvider = mWishlistRepositoryProvider;
    this.mCartItemDrawerProvider = mCartItemDrawerProvider;
    this.mUserSignCredentialRepositoryProvider = mUserSignCredentialRepositoryProvider;
  }

  /**
   * Factory with the same argument order as the constructor; swapping two providers of the same
   * type would not be caught by the compiler.
   */
  public static MembersInjector<WishlistActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<WishlistRepository> mWishlistRepositoryProvider,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider,
      Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider) {  
      return new WishlistActivity_MembersInjector(
          mPresenterProvider,
          mMyAccountRepositoryProvider,
          mTrackingServiceProvider,
          mAppRaterProvider,
          mSoundPlayerProvider,
          mWishlistRepositoryProvider,
          mCartItemDrawerProvider,
          mUserSignCredentialRepositoryProvider);
  }

  @Override
  public void injectMembers(WishlistActivity instance) {
    // A null target fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first through the shared helpers, then the fields declared by
    // WishlistActivity.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // get() is called on every injection; whether it returns a new or a shared object depends on
    // how the provider is bound.
    instance.mWishlistRepository = mWishlistRepositoryProvider.get();
    instance.mCartItemDrawer = mCartItemDrawerProvider.get();
    instance.mUserSignCredentialRepository = mUserSignCredentialRepositoryProvider.get();
  }

  /**
   * Sets only mWishlistRepository, calling get() on the given provider once.
   */
  public static void injectMWishlistRepository(
      WishlistActivity instance, Provider<WishlistRepository> mWishlistRepositoryProvider) {
    instance.mWishlistRepository = mWishlistRepositoryProvider.get();
  }

  /**
   * Sets only mCartItemDrawer; WishlistActivity still null-checks it before updating the cart
   * badge.
   */
  public static void injectMCartItemDrawer(
      WishlistActivity instance, Provider<CartMenuItemDrawable> mCartItemDrawerProvider) {
    instance.mCartItemDrawer = mCartItemDrawerProvider.get();
  }

  /**
   * Sets only mUserSignCredentialRepository, which onResume reads to decide between loading and
   * sign-in.
   */
  public static void injectMUserSignCredentialRepository(
      WishlistActivity instance,
      Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider) {
    instance.mUserSignCredentialRepository = mUserSignCredentialRepositoryProvider.get();
  }
}
