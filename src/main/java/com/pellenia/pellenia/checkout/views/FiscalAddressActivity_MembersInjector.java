/*
 * Fills the dependency fields of a FiscalAddressActivity after the activity exists, drawing values
 * from six Provider objects supplied at construction. The first five providers go to
 * PelleniaActivity_MembersInjector's static helpers, which handle the fields the activity shares
 * with that base injector. The sixth is resolved here and assigned to the activity's own
 * mRepository.
 */
package com.pellenia.pellenia.checkout.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FiscalAddressActivity_MembersInjector implements MembersInjector<FiscalAddressActivity> {
  /**
   * Providers are stored unresolved, so nothing is fetched until injectMembers runs.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<CheckoutRepository> mRepositoryProvider;

  public FiscalAddressActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Static factory that just forwards to the constructor; arguments must come in the same order as
   * the constructor's parameters.
   */
  public static MembersInjector<FiscalAddressActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider) {
    return new FiscalAddressActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mRepositoryProvider);
  }

  @Override
  public void injectMembers(FiscalAddressActivity instance) {
    // Rejects a null target before any provider is touched, so no dependency is fetched for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-activity fields are handled first, then the field specific to this activity.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // get() runs on every injectMembers call, so whether two activities share one repository
    // depends on the provider's scope.
    instance.mRepository = mRepositoryProvider.get();
  }
}
