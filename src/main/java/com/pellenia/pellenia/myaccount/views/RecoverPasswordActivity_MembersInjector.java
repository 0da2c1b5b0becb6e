/*
 * Fills the dependency fields of RecoverPasswordActivity from six providers. Five providers go to
 * the base-class injector's static helpers. The last, together with the shared repository
 * provider, feeds this activity's own mCredentials and mRepository. The static create method and
 * the public static inject methods let other code build the injector or set a single field without
 * a full injectMembers call.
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

/**
 * Dagger injector for this activity. Base-class fields are filled through
 * PelleniaActivity_MembersInjector first, then this class's own fields.
 */
public final class RecoverPasswordActivity_MembersInjector implements MembersInjector<RecoverPasswordActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  /**
   * One provider serves two fields: the base class's repository and this activity's mRepository.
   * Each field triggers its own get() call, so whether both end up holding the same object depends
   * on how the provider is scoped.
   */
  private final Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<UserSignCredentialsRepository> mCredentialsProvider;

  public RecoverPasswordActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<UserSignCredentialsRepository> mCredentialsProvider) {  
    // Providers are only stored here; nothing is fetched until injectMembers or a static inject
    // method calls get().
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryAndMRepositoryProvider = mMyAccountRepositoryAndMRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mCredentialsProvider = mCredentialsProvider;
  }

  /**
   * Static factory that forwards to the constructor with the same six providers in the same order.
   */
  public static MembersInjector<RecoverPasswordActivity> create(Provider<SettingsPresentable> mPresenterProvider, Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider, Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider, Provider<SoundPlayer> mSoundPlayerProvider, Provider<UserSignCredentialsRepository> mCredentialsProvider) {  
      return new RecoverPasswordActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryAndMRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mCredentialsProvider);
  }

  @Override
  public void injectMembers(RecoverPasswordActivity instance) {
    // Rejects null up front, so a bad call fails with a clear message before any provider's get()
    // runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryAndMRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Own fields are set after the inherited ones and written directly, which works only because
    // the fields are not private and this class shares the activity's package.
    instance.mCredentials = mCredentialsProvider.get();
    instance.mRepository = mMyAccountRepositoryAndMRepositoryProvider.get();
  }
  
  /**
   * Sets only mCredentials and leaves every other field on the instance as it is.
   */
  public static void injectMCredentials(RecoverPasswordActivity instance, Provider<UserSignCredentialsRepository> mCredentialsProvider) {
    instance.mCredentials = mCredentialsProvider.get();
  }
  
  /**
   * Draws from the same shared provider as the base-class repository field, but with a separate
   * get() call.
   */
  public static void injectMRepository(RecoverPasswordActivity instance, Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider) {
    instance.mRepository = mMyAccountRepositoryAndMRepositoryProvider.get();
  }
}
