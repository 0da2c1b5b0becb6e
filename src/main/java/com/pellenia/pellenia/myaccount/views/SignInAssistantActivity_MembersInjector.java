/*
 * Keeps five providers given to the constructor or to create, and on each injectMembers call takes
 * one value from each and writes it into the activity. The base-class fields go through the static
 * setters of the PelleniaActivity injector, and the subclass field is written directly. The
 * MyAccountRepository provider serves both the inherited field and mRepository, so each injection
 * calls get on it twice. Whether the two fields end up with the same object depends on how that
 * provider is scoped.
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
 * Fills the injected fields of a SignInAssistantActivity: the five inherited from
 * PelleniaActivity first, then its own mRepository.
 */
public final class SignInAssistantActivity_MembersInjector implements MembersInjector<SignInAssistantActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  /**
   * Shared by two targets: the inherited MyAccountRepository field and this activity's
   * mRepository.
   */
  private final Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  public SignInAssistantActivity_MembersInjector(Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryAndMRepositoryProvider = mMyAccountRepositoryAndMRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor; it only wraps
   * the new call.
   */
  public static MembersInjector<SignInAssistantActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    return new SignInAssistantActivity_MembersInjector(mPresenterProvider,
        mMyAccountRepositoryAndMRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider,
        mSoundPlayerProvider);
  }

  @Override
  public void injectMembers(SignInAssistantActivity instance) {
    // The null check runs before any provider is touched, so a null target never triggers a get
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryAndMRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // This is the second get on the shared repository provider in this method; the first came from
    // the base-class setter just above.
    instance.mRepository = mMyAccountRepositoryAndMRepositoryProvider.get();
  }

  /**
   * Sets only mRepository and leaves the inherited fields alone; the caller chooses the provider,
   * which need not be one held by an injector.
   */
  public static void injectMRepository(SignInAssistantActivity instance,
      Provider<MyAccountRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
