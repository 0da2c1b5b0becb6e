/*
 * Dagger member injector for PollActivity: it keeps one Provider per injected field and, when
 * injectMembers runs, calls get() on each and assigns the result to the instance. The five
 * base-class dependencies are set first and mPollRepository last. The static create factory builds
 * an injector from the six providers, and injectMPollRepository sets only the repository field, in
 * the same way as the PelleniaActivity helpers used in injectMembers.
 */
package com.pellenia.pellenia.poll.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.poll.repositories.PollRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of the PelleniaActivity base class through its static helpers, then this
 * class's own mPollRepository.
 */
@SuppressWarnings("all")
public final class PollActivity_MembersInjector implements MembersInjector<PollActivity> {
  /**
   * Providers are held rather than values, so each injection asks for its dependencies at the
   * moment it runs.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<PollRepository> mPollRepositoryProvider;

  public PollActivity_MembersInjector(Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<PollRepository> mPollRepositoryProvider) {  
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mPollRepositoryProvider = mPollRepositoryProvider;
  }

  /**
   * Static factory used in place of the constructor; it forwards the six providers in the same
   * order.
   */
  public static MembersInjector<PollActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<PollRepository> mPollRepositoryProvider) {  
      return new PollActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mPollRepositoryProvider);
  }

  @Override
  public void injectMembers(PollActivity instance) {
    // Rejects a null target up front with a clear message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set through PelleniaActivity_MembersInjector's static helpers, which
    // receive the provider itself rather than a value.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // A direct field write works because mPollRepository is package-private and this class sits in
    // the same package.
    instance.mPollRepository = mPollRepositoryProvider.get();
  }

  /**
   * Sets only the repository field; injectMembers performs the same assignment inline.
   */
  public static void injectMPollRepository(PollActivity instance,
      Provider<PollRepository> mPollRepositoryProvider) {
    instance.mPollRepository = mPollRepositoryProvider.get();
  }
}
