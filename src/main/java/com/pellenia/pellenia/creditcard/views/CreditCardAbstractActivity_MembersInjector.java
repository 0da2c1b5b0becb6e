/*
 * Dagger members injector for CreditCardAbstractActivity. It keeps one provider per dependency,
 * and injectMembers passes each provider, together with the activity, to the matching static
 * helper of PelleniaActivity_MembersInjector. The activity declares no injected fields of its own,
 * so these five helpers are all of its injection work.
 */
package com.pellenia.pellenia.creditcard.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditCardAbstractActivity_MembersInjector implements MembersInjector<CreditCardAbstractActivity> {
  /**
   * Only stores the providers; none of them is called here, so nothing is resolved until
   * injectMembers runs.
   */
  public CreditCardAbstractActivity_MembersInjector(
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
   * Static factory taking the providers in the same order as the constructor; callers see only the
   * MembersInjector interface.
   */
  public static MembersInjector<CreditCardAbstractActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    return new CreditCardAbstractActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider);
  }

  @Override
  public void injectMembers(CreditCardAbstractActivity instance) {
    // A null activity fails at once with a NullPointerException, before any helper runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper receives the provider itself rather than a resolved value. The calls follow the
    // constructor's parameter order.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
  }

  /**
   * Final and set once in the constructor, so a single injector can serve any number of activity
   * instances.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
}
