/*
 * Fills a CreditCardHelpActivity's injected fields from six providers. Five are handed to
 * PelleniaActivity_MembersInjector's static helpers for the inherited fields, and the last sets
 * mRepository directly. The providers are fixed at construction, but get() is called on each
 * injectMembers call, so every injection takes whatever instance the provider supplies at that
 * moment.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.creditcard.creditCardHelp.repositories.CreditCardHelpRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditCardHelpActivity_MembersInjector implements MembersInjector<CreditCardHelpActivity> {
  /**
   * Supplies the base activity's mPresenter field, not this activity's CreditCardHelpPresenter,
   * which onCreate builds itself.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  /**
   * Always passed last; its value goes straight into the activity's package-visible mRepository
   * field.
   */
  private final Provider<CreditCardHelpRepository> mRepositoryProvider;

  public CreditCardHelpActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CreditCardHelpRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Static factory equivalent to the constructor; the argument order must match it, with the
   * repository last.
   */
  public static MembersInjector<CreditCardHelpActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CreditCardHelpRepository> mRepositoryProvider) {
    return new CreditCardHelpActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(CreditCardHelpActivity instance) {
    // A null target fails at once with a NullPointerException, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity fields are filled first, through PelleniaActivity_MembersInjector, and this
    // class's own field last.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // The repository provider is read on every injection, and the activity's onCreate relies on
    // this field being set before it builds its presenter.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only mRepository and leaves the inherited fields as they are; unlike injectMembers, it
   * has no null check, so a null instance fails on the field write.
   */
  public static void injectMRepository(
      CreditCardHelpActivity instance, Provider<CreditCardHelpRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
