/*
 * A Dagger members injector for the credit activity that keeps one Provider for each field it
 * fills. injectMembers first rejects a null target and then asks each provider for a value,
 * starting with the fields declared on the parent activity and ending with the repository. create
 * is a static factory that only forwards to the constructor.
 */
package com.pellenia.pellenia.credit.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.credit.repositories.PelleniaCreditRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects PelleniaCreditActivity. The fields it inherits are set through the PelleniaActivity
 * injector's static helpers, and then mRepository is set here.
 */
public final class PelleniaCreditActivity_MembersInjector implements MembersInjector<PelleniaCreditActivity> {
  /**
   * The first five providers feed fields declared on the parent activity; only the last one feeds
   * a field of this class.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  private final Provider<PelleniaCreditRepository> mRepositoryProvider;

  public PelleniaCreditActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<PelleniaCreditRepository> mRepositoryProvider) {  
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Takes the arguments in the same order as the constructor and adds no logic of its own.
   */
  public static MembersInjector<PelleniaCreditActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<PelleniaCreditRepository> mRepositoryProvider) {  
    return new PelleniaCreditActivity_MembersInjector(
    		mPresenterProvider,
    		mMyAccountRepositoryProvider,
    		mTrackingServiceProvider,
    		mAppRaterProvider,
    		mSoundPlayerProvider,
    		mRepositoryProvider);
  }

  @Override
  public void injectMembers(PelleniaCreditActivity instance) {
    // Null is rejected up front, so no provider is queried when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are filled before the subclass field, in the same order as the constructor
    // arguments.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // get is called on every injection, so whether the activity receives a fresh repository or a
    // shared one depends on the Provider passed in.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only the repository, for callers that inject this one field outside injectMembers.
   */
  public static void injectMRepository(PelleniaCreditActivity instance, Provider<PelleniaCreditRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
