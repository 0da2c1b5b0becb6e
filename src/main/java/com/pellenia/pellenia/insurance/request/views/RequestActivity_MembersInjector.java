/*
 * Fills the injectable fields of RequestActivity from six providers held since construction. The
 * five fields inherited from the base activity are set through that class's own static helpers in
 * a fixed order. The insurance repository declared on RequestActivity is set last, by assigning
 * the package-visible field directly. The static create method and the single-field
 * injectMRepository give callers the same results without building an instance or injecting
 * everything.
 */
package com.pellenia.pellenia.insurance.request.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestActivity_MembersInjector implements MembersInjector<RequestActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<InsuranceRepository> mRepositoryProvider;

  public RequestActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<InsuranceRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<RequestActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<InsuranceRepository> mRepositoryProvider) {
    // Static factory equivalent to the constructor, taking the providers in the same order.
    return new RequestActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(RequestActivity instance) {
    // A null target fails fast before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before the class's own repository field.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(
        instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only the repository, from a fresh provider call.
   */
  public static void injectMRepository(
      RequestActivity instance, Provider<InsuranceRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
