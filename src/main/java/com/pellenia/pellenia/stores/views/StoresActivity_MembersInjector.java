/*
 * Holds one Provider for each injectable StoresActivity field: five for fields of the
 * PelleniaActivity base and one for the stores repository. The static create is a plain
 * alternative to the constructor, with the same parameter order. Nothing is fetched from a
 * Provider until injectMembers runs, so one injector can fill any number of activity instances.
 */
package com.pellenia.pellenia.stores.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.stores.repositories.StoresRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the inherited PelleniaActivity fields first, then the StoresActivity repository, taking
 * each value from its Provider at injection time.
 */
public final class StoresActivity_MembersInjector implements MembersInjector<StoresActivity> {
  /**
   * These five feed base-class fields and are passed unchanged to the PelleniaActivity injector
   * helpers.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  /**
   * The only provider used directly, for the one field that StoresActivity itself declares.
   */
  private final Provider<StoresRepository> storesRepositoryProvider;

  public StoresActivity_MembersInjector(Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<StoresRepository> storesRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.storesRepositoryProvider = storesRepositoryProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them.
   */
  public static MembersInjector<StoresActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<StoresRepository> storesRepositoryProvider) {
    return new StoresActivity_MembersInjector(
        mPresenterProvider,
mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        storesRepositoryProvider);
  }

  @Override
  public void injectMembers(StoresActivity instance) {
    // Checked first, so a null instance fails before any provider is queried or any field is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set through the base injector, the same way as for any other
    // PelleniaActivity subclass.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Assigned directly rather than through a helper, which needs the field to be non-private and
    // reachable from this package; it is set last, after all base fields.
    instance.storesRepository = storesRepositoryProvider.get();
  }
}
