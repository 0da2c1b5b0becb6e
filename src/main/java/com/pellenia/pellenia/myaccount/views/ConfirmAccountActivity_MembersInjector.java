/*
 * Dagger MembersInjector that fills the @Inject fields of ConfirmAccountActivity from one Provider
 * per field. injectMembers first sets the superclass fields through the static helpers of
 * PelleniaActivity_MembersInjector, then sets this activity's own mRepository and mCredentials. A
 * single MyAccountRepository provider serves both the superclass repository field and mRepository.
 * The two static helpers at the end set one field each, in the same style as the helpers this
 * class calls on the superclass injector.
 */
package com.pellenia.pellenia.myaccount.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmAccountActivity_MembersInjector
    implements MembersInjector<ConfirmAccountActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  /**
   * Shared by two fields, so get() is called on it twice per injection. Whether both fields end up
   * with the same object depends on how the binding is scoped.
   */
  private final Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<UserSignCredentialsRepository> mCredentialsProvider;

  public ConfirmAccountActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<UserSignCredentialsRepository> mCredentialsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryAndMRepositoryProvider = mMyAccountRepositoryAndMRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mCredentialsProvider = mCredentialsProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, which just wraps it.
   */
  public static MembersInjector<ConfirmAccountActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<UserSignCredentialsRepository> mCredentialsProvider) {
    return new ConfirmAccountActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryAndMRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mCredentialsProvider);
  }

  @Override
  public void injectMembers(ConfirmAccountActivity instance) {
    // Fails early with an explicit message instead of a plain NullPointerException at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set first and this class's own fields after, matching the order of the
    // class hierarchy.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryAndMRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Second get() on the shared repository provider, this time for the field declared on
    // ConfirmAccountActivity itself.
    instance.mRepository = mMyAccountRepositoryAndMRepositoryProvider.get();
    instance.mCredentials = mCredentialsProvider.get();
  }

  public static void injectMRepository(
      ConfirmAccountActivity instance, Provider<MyAccountRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMCredentials(
      ConfirmAccountActivity instance,
      Provider<UserSignCredentialsRepository> mCredentialsProvider) {
    instance.mCredentials = mCredentialsProvider.get();
  }
}
