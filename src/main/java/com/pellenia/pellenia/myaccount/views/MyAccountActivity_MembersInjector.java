/*
 * Supplies a MyAccountActivity with its dependencies by taking each one from a Provider at
 * injection time.
 */
package com.pellenia.pellenia.myaccount.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a MyAccountActivity: first the superclass fields through
 * PelleniaActivity_MembersInjector, then this class's own mRepository.
 */
public final class MyAccountActivity_MembersInjector implements MembersInjector<MyAccountActivity> {

  /**
   * Typed as SettingsPresentable and used only for the superclass's presenter field, not the
   * activity's own MyAccountPresenter.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  public MyAccountActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
  }

  /**
   * Static factory that is equivalent to the constructor and takes the providers in the same
   * order.
   */
  public static MembersInjector<MyAccountActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    return new MyAccountActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider);
  }

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  @Override
  public void injectMembers(MyAccountActivity instance) {
    // Rejects null up front so a missing activity fails here with a clear message rather than
    // inside one of the field writes.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    // The same repository provider serves both the superclass field and mRepository below; get is
    // called once for each, so whether they share one object depends on the provider's scope.
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Runs last, after every superclass field has been set.
    instance.mRepository = mMyAccountRepositoryProvider.get();
  }

  /**
   * Sets only mRepository and leaves the superclass fields to PelleniaActivity_MembersInjector.
   */
  public static void injectMRepository(
      MyAccountActivity instance, Provider<MyAccountRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
