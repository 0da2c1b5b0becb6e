/*
 * Dagger members injector for IdentityValidationActivity that stores five providers and assigns
 * their values when injectMembers runs. injectMembers rejects a null instance and fills the base
 * activity fields through PelleniaActivity_MembersInjector's static helpers first. It then sets
 * the activity's own mRepository. The static injectMRepository helper sets that one field alone.
 */
package com.pellenia.pellenia.identityValidation;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentityValidationActivity_MembersInjector
    implements MembersInjector<IdentityValidationActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  /**
   * Used twice in injectMembers, once for the base-class repository field and once for
   * mRepository. Each use calls get() separately, so the provider's scope decides whether both
   * receive the same instance.
   */
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  public IdentityValidationActivity_MembersInjector(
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

  public static MembersInjector<IdentityValidationActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    // Only stores the providers; nothing is fetched until injectMembers runs.
    return new IdentityValidationActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider);
  }

  @Override
  public void injectMembers(IdentityValidationActivity instance) {
    // A null instance throws NullPointerException with a clear message instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(
        instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(
        instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(
        instance, mSoundPlayerProvider);
    // The activity's own field is set last, after all base-class fields are in place.
    instance.mRepository = mMyAccountRepositoryProvider.get();
  }

  /**
   * Sets only mRepository from the given provider, with no null check and no base-class fields.
   */
  public static void injectMRepository(
      IdentityValidationActivity instance, Provider<MyAccountRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
