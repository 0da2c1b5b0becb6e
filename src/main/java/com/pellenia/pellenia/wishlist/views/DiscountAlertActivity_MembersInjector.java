/*
 * Fills the injected fields of DiscountAlertActivity from seven Providers. injectMembers first
 * sets the five fields declared higher up the activity hierarchy through the static helpers of
 * PelleniaActivity_MembersInjector, then assigns this activity's own two repositories directly.
 * Each provider's get() is called once per injectMembers call, so whether instances are shared
 * across activities depends on how each provider is scoped.
 */
package com.pellenia.pellenia.wishlist.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscountAlertActivity_MembersInjector implements MembersInjector<DiscountAlertActivity> {
  /**
   * Feeds the base activity's presenter field, not the DiscountAlertPresenter that
   * DiscountAlertActivity builds itself in onCreate.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<WishlistRepository> mWishlistRepositoryProvider;

  private final Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider;

  /**
   * The providers are kept, not resolved, so nothing is obtained from them until injectMembers
   * runs.
   */
  public DiscountAlertActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<WishlistRepository> mWishlistRepositoryProvider,
      Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mWishlistRepositoryProvider = mWishlistRepositoryProvider;
    this.mUserSignCredentialRepositoryProvider = mUserSignCredentialRepositoryProvider;
  }

  /**
   * Static factory that forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<DiscountAlertActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<WishlistRepository> mWishlistRepositoryProvider,
      Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider) {
    return new DiscountAlertActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mWishlistRepositoryProvider,
        mUserSignCredentialRepositoryProvider);
  }

  @Override
  public void injectMembers(DiscountAlertActivity instance) {
    // A null activity fails fast with a NullPointerException instead of failing partway through
    // the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields go first, then this class's own; DiscountAlertActivity reads both
    // repositories in onCreate right after its inject call.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    instance.mWishlistRepository = mWishlistRepositoryProvider.get();
    instance.mUserSignCredentialRepository = mUserSignCredentialRepositoryProvider.get();
  }

  /**
   * These two static helpers each set a single field from its provider, in the same way that
   * injectMembers relies on the per-field helpers of PelleniaActivity_MembersInjector for the
   * base-class fields.
   */
  public static void injectMWishlistRepository(
      DiscountAlertActivity instance, Provider<WishlistRepository> mWishlistRepositoryProvider) {
    instance.mWishlistRepository = mWishlistRepositoryProvider.get();
  }

  public static void injectMUserSignCredentialRepository(
      DiscountAlertActivity instance,
      Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider) {
    instance.mUserSignCredentialRepository = mUserSignCredentialRepositoryProvider.get();
  }
}
