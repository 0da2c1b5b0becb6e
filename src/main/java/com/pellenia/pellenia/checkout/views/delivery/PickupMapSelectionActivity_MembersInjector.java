/*
 * Injects the activity's dependencies: one provider is held per injected field, create builds the
 * injector from them, and injectMembers fills the fields. The five fields inherited from the base
 * activity are set through PelleniaActivity_MembersInjector's static helpers, and then mRepository
 * is read directly from its own provider.
 */
package com.pellenia.pellenia.checkout.views.delivery;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each provider is read only when injectMembers runs, not when the injector is built.
 */
public final class PickupMapSelectionActivity_MembersInjector implements MembersInjector<PickupMapSelectionActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  /**
   * Supplies the CheckoutRepository that the activity passes to its presenter.
   */
  private final Provider<CheckoutRepository> mRepositoryProvider;

  public PickupMapSelectionActivity_MembersInjector(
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
   * Static factory that returns the injector as its MembersInjector interface, using the same
   * provider order as the constructor.
   */
  public static MembersInjector<PickupMapSelectionActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider) {
    return new PickupMapSelectionActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(PickupMapSelectionActivity instance) {
    // A null target fails fast with a message, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-activity helpers receive the provider itself rather than a value.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Assigned directly because the field is public on the activity itself.
    instance.mRepository = mRepositoryProvider.get();
  }
}
