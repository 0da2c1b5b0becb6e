/*
 * Supplies a ScratchCardActivity with its dependencies. It is built from six providers: five feed
 * fields declared in PelleniaActivity and one feeds mRepository. injectMembers takes a value from
 * each provider and assigns it. create is a static factory that does the same as calling the
 * constructor.
 */
package com.pellenia.pellenia.scratchcard.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.scratchcard.repositories.ScratchCardRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ScratchCardActivity's injected fields: first those declared in PelleniaActivity, then its
 * own mRepository.
 */
public final class ScratchCardActivity_MembersInjector
    implements MembersInjector<ScratchCardActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  /**
   * Provider for ScratchCardActivity's own field; the other five feed inherited fields.
   */
  private final Provider<ScratchCardRepository> mRepositoryProvider;

  public ScratchCardActivity_MembersInjector(Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ScratchCardRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and only forwards them.
   */
  public static MembersInjector<ScratchCardActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ScratchCardRepository> mRepositoryProvider) {
    return new ScratchCardActivity_MembersInjector(mPresenterProvider,
        mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider,
        mSoundPlayerProvider, mRepositoryProvider);
  }

  @Override public void injectMembers(ScratchCardActivity instance) {
    // Fails before any provider is asked, so a null instance touches no provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled through PelleniaActivity's injector, in the same order as the
    // constructor parameters.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // get() is called on every injection, so each activity receives whatever the provider returns
    // at that moment.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only mRepository, with the same assignment that ends injectMembers.
   */
  public static void injectMRepository(ScratchCardActivity instance,
      Provider<ScratchCardRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
