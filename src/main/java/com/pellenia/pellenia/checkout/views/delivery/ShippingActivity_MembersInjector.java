/*
 * Implements Dagger's MembersInjector for ShippingActivity. It keeps one Provider per injectable
 * field, fills the five inherited fields through the parent activity's injector helpers, and then
 * assigns mRepository directly. The constructor and create only store the providers. Each
 * injectMembers call asks every provider for a value, so the providers' own scoping decides
 * whether instances are shared between activities.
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

public final class ShippingActivity_MembersInjector implements MembersInjector<ShippingActivity> {
  /**
   * Supplies the inherited mPresenter field, typed SettingsPresentable, which is separate from the
   * activity's own ShippingPresenter.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<CheckoutRepository> mRepositoryProvider;

  public ShippingActivity_MembersInjector(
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

  public static MembersInjector<ShippingActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider) {
    return new ShippingActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(ShippingActivity instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected first and the activity's own field last, so all of them are
    // set before onCreate goes on to build the presenter.
    PelleniaActivity_MembersInjector.injectMPresenter(
        instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(
        instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(
        instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(
        instance, mSoundPlayerProvider);
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only mRepository, the same assignment that injectMembers ends with, and can be called
   * without building the full injector.
   */
  public static void injectMRepository(
      ShippingActivity instance, Provider<CheckoutRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
