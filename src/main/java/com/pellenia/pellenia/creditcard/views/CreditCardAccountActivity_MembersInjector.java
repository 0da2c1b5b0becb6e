/*
 * Dagger members injector for CreditCardAccountActivity. Besides the five dependencies it forwards
 * to PelleniaActivity_MembersInjector's helpers, it fills the activity's own mRepository field.
 * injectMembers runs the inherited helpers first and then assigns the repository. The static
 * injectMRepository performs that single assignment on its own.
 */
package com.pellenia.pellenia.creditcard.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.creditcard.repositories.CreditCardRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditCardAccountActivity_MembersInjector implements MembersInjector<CreditCardAccountActivity> {
  /**
   * Takes a sixth provider, for the CreditCardRepository, compared with the abstract activities'
   * injectors; all six are only stored.
   */
  public CreditCardAccountActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CreditCardRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Factory mirroring the constructor's six-parameter order.
   */
  public static MembersInjector<CreditCardAccountActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CreditCardRepository> mRepositoryProvider) {
    return new CreditCardAccountActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(CreditCardAccountActivity instance) {
    // A null activity is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Assigned directly because mRepository has package access and this class lives in the same
    // package. get() runs once per injection, so whether activities share a repository depends on
    // the provider's scope.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Lets the repository field be set without running the other five injections.
   */
  public static void injectMRepository(
      CreditCardAccountActivity instance, Provider<CreditCardRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }

  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  /**
   * Provider for the activity's own field; the five above serve the inherited dependencies.
   */
  private final Provider<CreditCardRepository> mRepositoryProvider;
}
