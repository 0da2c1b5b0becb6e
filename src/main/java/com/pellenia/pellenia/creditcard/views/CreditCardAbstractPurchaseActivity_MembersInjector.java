/*
 * Dagger members injector for CreditCardAbstractPurchaseActivity. It works the same way as the
 * base activity's injector: it holds five providers and forwards each one, with the activity, to
 * PelleniaActivity_MembersInjector. The purchase activity adds no injected fields, so nothing
 * beyond those five helpers is set here.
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

public final class CreditCardAbstractPurchaseActivity_MembersInjector implements MembersInjector<CreditCardAbstractPurchaseActivity> {
  /**
   * Keeps the providers as passed; resolution waits until injection.
   */
  public CreditCardAbstractPurchaseActivity_MembersInjector(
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
   * Factory with the same parameter order as the constructor, exposing only the MembersInjector
   * interface.
   */
  public static MembersInjector<CreditCardAbstractPurchaseActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    return new CreditCardAbstractPurchaseActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider);
  }

  @Override
  public void injectMembers(CreditCardAbstractPurchaseActivity instance) {
    // Rejects a null activity before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers go to the helpers unresolved, one call per dependency, in constructor order.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
  }

  /**
   * Final provider references, reusable across every activity this injector fills.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
}
