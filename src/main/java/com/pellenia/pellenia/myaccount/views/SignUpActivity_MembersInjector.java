/*
 * Dagger injector for SignUpActivity. It holds one provider per injectable type and fills the
 * activity's fields from them when injectMembers is called. The MyAccountRepository provider is
 * shared, so the base-class field and mRepository are each set by a separate get call. create and
 * the public constructor build identical injectors. The static injectMRepository writes only the
 * subclass field, from whatever provider it is given.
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
 * Fills the injected fields of a SignUpActivity: the five inherited from PelleniaActivity first,
 * then the subclass's own mRepository.
 */
public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  /**
   * Used twice per injection: once through the base-class setter and once for mRepository.
   */
  private final Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  public SignUpActivity_MembersInjector(Provider<SettingsPresentable> mPresenterProvider,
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
   * Plain factory mirroring the constructor's parameter order.
   */
  public static MembersInjector<SignUpActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    return new SignUpActivity_MembersInjector(mPresenterProvider,
        mMyAccountRepositoryAndMRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider,
        mSoundPlayerProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // Fails before any provider is consulted, so no values are created for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set through the PelleniaActivity injector, so mRepository is always
    // assigned last.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryAndMRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // A fresh get call, separate from the one made for the base-class field two lines above.
    instance.mRepository = mMyAccountRepositoryAndMRepositoryProvider.get();
  }

  /**
   * Writes mRepository alone; the inherited fields keep whatever values they already had.
   */
  public static void injectMRepository(SignUpActivity instance,
      Provider<MyAccountRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
