/*
 * Fills the injectable fields of a GiftListValidateCodeActivity from six Dagger providers. The
 * providers are captured once, through the constructor or create, and each injectMembers call
 * pulls a value from each of them. The five fields the activity shares with its PelleniaActivity
 * base are set through PelleniaActivity_MembersInjector's static helpers. Only then is the
 * activity's own mGiftListRepository assigned, so base-class fields are always set before the
 * subclass field.
 */
package com.pellenia.pellenia.giftlist.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftListValidateCodeActivity_MembersInjector implements MembersInjector<GiftListValidateCodeActivity> {
  /**
   * Providers are held rather than resolved values, so nothing is fetched until injectMembers or
   * the static helper runs.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<GiftListRepository> mGiftListRepositoryProvider;

  public GiftListValidateCodeActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GiftListRepository> mGiftListRepositoryProvider) {  
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mGiftListRepositoryProvider = mGiftListRepositoryProvider;
  }

  /**
   * Static equivalent of the constructor that adds no checks of its own; the six providers are
   * stored exactly as passed.
   */
  public static MembersInjector<GiftListValidateCodeActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GiftListRepository> mGiftListRepositoryProvider) {  
      return new GiftListValidateCodeActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mGiftListRepositoryProvider);
  }

  @Override
  public void injectMembers(GiftListValidateCodeActivity instance) {
    // A null activity is rejected before any field is touched, so injection never stops partway
    // through.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields go through PelleniaActivity's injector helpers, which receive the
    // providers themselves rather than resolved values.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Assigned directly, which requires mGiftListRepository to be accessible from this package,
    // that is, not private.
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
  }

  /**
   * Sets only the gift-list repository field and skips the null check that injectMembers makes, so
   * a null instance fails here on the field access.
   */
  public static void injectMGiftListRepository(GiftListValidateCodeActivity instance, Provider<GiftListRepository> mGiftListRepositoryProvider) {
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
  }
}
