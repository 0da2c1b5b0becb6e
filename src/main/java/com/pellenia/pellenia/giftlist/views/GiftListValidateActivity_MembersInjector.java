/*
 * Dagger members injector for GiftListValidateActivity. It keeps six providers. injectMembers
 * rejects a null activity, lets PelleniaActivity_MembersInjector's static helpers fill the base
 * fields from five of them, and reads the sixth to set the repository. The activity's onCreate
 * later passes that repository to its presenter. The static injectMGiftListRepository sets that
 * one field alone.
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

/**
 * Injects a GiftListValidateActivity. The five base fields are set through PelleniaActivity's
 * injector, then the gift list repository.
 */
public final class GiftListValidateActivity_MembersInjector implements MembersInjector<GiftListValidateActivity> {
  /**
   * Providers are stored unresolved; none is called until injection.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<GiftListRepository> mGiftListRepositoryProvider;

  /**
   * Keeps the providers exactly as given; a null one is not caught here.
   */
  public GiftListValidateActivity_MembersInjector(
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
   * Factory that only forwards to the constructor, returning a new injector on each call.
   */
  public static MembersInjector<GiftListValidateActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GiftListRepository> mGiftListRepositoryProvider) {
    return new GiftListValidateActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mGiftListRepositoryProvider);
  }

  @Override
  public void injectMembers(GiftListValidateActivity instance) {
    // Failing before any provider runs means a null target never triggers dependency creation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields go first, and each helper receives the provider rather than a value.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // This must be set before the activity's onCreate builds GiftListValidatePresenter, which
    // receives this field.
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
  }

  /**
   * Sets only the repository field; a null instance fails on the field write.
   */
  public static void injectMGiftListRepository(
      GiftListValidateActivity instance,
      Provider<GiftListRepository> mGiftListRepositoryProvider) {
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
  }
}
