/*
 * Dagger members injector for GiftListEditActivity. It stores six providers and, in injectMembers,
 * reads one value from each and writes it into the activity. The five base-class fields are
 * written by PelleniaActivity_MembersInjector's static helpers rather than here. The static
 * injectMGiftListRepository can set the subclass field on its own.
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
 * Fills the injected fields of a GiftListEditActivity. The five fields shared with
 * PelleniaActivity are set through that class's injector, and the activity's own gift list
 * repository is set last.
 */
public final class GiftListEditActivity_MembersInjector implements MembersInjector<GiftListEditActivity> {
  /**
   * Each provider is held as given and queried only inside injectMembers or the static helper, so
   * nothing is resolved before injection time.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<GiftListRepository> mGiftListRepositoryProvider;

  /**
   * Stores the providers without calling any of them; a null provider is not rejected here.
   */
  public GiftListEditActivity_MembersInjector(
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
   * Static factory that only forwards to the constructor, so each call yields a new injector over
   * the same providers.
   */
  public static MembersInjector<GiftListEditActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GiftListRepository> mGiftListRepositoryProvider) {
    return new GiftListEditActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mGiftListRepositoryProvider);
  }

  @Override
  public void injectMembers(GiftListEditActivity instance) {
    // A null activity is rejected before any provider is queried, so a failed injection creates no
    // dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, in the order presenter, account repository, tracking,
    // app rater and sound player; each helper is handed the provider, not a value.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // The subclass's own field is set directly from a single get call, after all base fields.
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
  }

  /**
   * Sets only mGiftListRepository and does not check instance, so a null instance throws a
   * NullPointerException on the field write.
   */
  public static void injectMGiftListRepository(
      GiftListEditActivity instance, Provider<GiftListRepository> mGiftListRepositoryProvider) {
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
  }
}
