/*
 * Injects the dependencies of a DeliveryActivity from six Providers. The five inherited fields are
 * set through the static helpers of PelleniaActivity_MembersInjector, and then the activity's own
 * CheckoutRepository field is set directly. The constructor only stores the Providers; get is
 * called on them each time injectMembers or injectMRepository runs.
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

public final class DeliveryActivity_MembersInjector implements MembersInjector<DeliveryActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<CheckoutRepository> mRepositoryProvider;

  public DeliveryActivity_MembersInjector(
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
   * A static factory that only wraps the constructor, taking the providers in the same order.
   */
  public static MembersInjector<DeliveryActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider) {
    return new DeliveryActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider, 
        mTrackingServiceProvider, 
        mAppRaterProvider, 
        mSoundPlayerProvider, 
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(DeliveryActivity instance) {
    // A null instance fails at once with a message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set before the subclass's own field, in the same order as the
    // constructor parameters; each helper receives the Provider itself.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(
        instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Writes the package-private field directly, which works because this class is in the same
    // package as DeliveryActivity.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only the repository field and leaves the inherited fields untouched.
   */
  public static void injectMRepository(
      DeliveryActivity instance, Provider<CheckoutRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
