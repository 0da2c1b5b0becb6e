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
 * Fills the injected fields of a GiftListDetailActivity. The five fields shared with
 * PelleniaActivity are set through that class's injector, then the activity's gift list
 * repository and drawable.
 */
public final class GiftListDetailActivity_MembersInjector implements MembersInjector<GiftListDetailActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<GiftListRepository> mGiftListRepositoryProvider;

  private final Provider<GiftListDrawable> mDrawerProvider;

  public GiftListDetailActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GiftListRepository> mGiftListRepositoryProvider,
      Provider<GiftListDrawable> mDrawerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mGiftListRepositoryProvider = mGiftListRepositoryProvider;
    this.mDrawerProvider = mDrawerProvider;
  }

  public static MembersInjector<GiftListDetailActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GiftListRepository> mGiftListRepositoryProvider,
      Provider<GiftListDrawable> mDrawerProvider) {
    return new GiftListDetailActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mGiftListRepositoryProvider,
        mDrawerProvider);
  }

  @Override
  public void injectMembers(GiftListDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
    instance.mDrawer = mDrawerProvider.get();
  }

  public static void injectMGiftListRepository(
      GiftListDetailActivity instance, Provider<GiftListRepository> mGiftListRepositoryProvider) {
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
  }

  public static void injectMDrawer(
      GiftListDetailActivity instance, Provider<GiftListDrawable> mDrawerProvider) {
    instance.mDrawer = mDrawerProvider.get();
  }
}
