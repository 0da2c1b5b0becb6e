/*
 * Sets the injectable fields of a MapiCheckoutActivity from providers stored at construction. The
 * constructor and create store eight providers without calling them. injectMembers then reads the
 * providers in a fixed order: the first five go to the shared PelleniaActivity_MembersInjector
 * helpers, and this class assigns the last three itself. The three static inject methods each set
 * a single field, so a caller can fill one field without an injector instance. Because providers
 * are stored rather than values, every injectMembers call asks each provider again.
 */
package com.pellenia.pellenia.checkout.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.LocalFastCheckoutRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a MapiCheckoutActivity from eight providers. Five fields are set through
 * PelleniaActivity_MembersInjector, and three are set directly by this class.
 */
public final class MapiCheckoutActivity_MembersInjector implements MembersInjector<MapiCheckoutActivity> {
  /**
   * Providers are stored without checks, so a null one fails only when injectMembers reaches it.
   * The first five are used only through the PelleniaActivity_MembersInjector calls.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<CheckoutRepository> mCheckoutRepositoryProvider;

  private final Provider<EmailPriorityRepository> mEmailRepositoryProvider;

  private final Provider<LocalFastCheckoutRepository> mLocalFastCheckoutRepositoryProvider;

  public MapiCheckoutActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mCheckoutRepositoryProvider,
      Provider<EmailPriorityRepository> mEmailRepositoryProvider,
      Provider<LocalFastCheckoutRepository> mLocalFastCheckoutRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mCheckoutRepositoryProvider = mCheckoutRepositoryProvider;
    this.mEmailRepositoryProvider = mEmailRepositoryProvider;
    this.mLocalFastCheckoutRepositoryProvider = mLocalFastCheckoutRepositoryProvider;
  }

  /**
   * Returns the interface type, so callers depend on MembersInjector alone. The arguments go to
   * the constructor in the same order.
   */
  public static MembersInjector<MapiCheckoutActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mCheckoutRepositoryProvider,
      Provider<EmailPriorityRepository> mEmailRepositoryProvider,
      Provider<LocalFastCheckoutRepository> mLocalFastCheckoutRepositoryProvider) {
    return new MapiCheckoutActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mCheckoutRepositoryProvider, mEmailRepositoryProvider, mLocalFastCheckoutRepositoryProvider);
  }

  @Override
  public void injectMembers(MapiCheckoutActivity instance) {
    // The null check runs before any provider is read, so a null instance leaves every provider
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The PelleniaActivity_MembersInjector fields are set first, then the three checkout fields.
    // If any get() throws, fields set before it stay set and the later ones stay unset.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // These assignments reach the activity's fields directly, so the three fields must stay
    // visible inside this package. Making them private would stop this class from compiling.
    instance.mCheckoutRepository = mCheckoutRepositoryProvider.get();
    instance.mEmailRepository = mEmailRepositoryProvider.get();
    instance.mLocalFastCheckoutRepository = mLocalFastCheckoutRepositoryProvider.get();
  }

  /**
   * This is static so another injector can set this single field without building a full injector,
   * the same way the PelleniaActivity_MembersInjector fields are set above.
   */
  public static void injectMCheckoutRepository(MapiCheckoutActivity instance,
      Provider<CheckoutRepository> mCheckoutRepositoryProvider) {
    // There is no null check here, so with a null instance Java still evaluates get() before the
    // assignment throws the NullPointerException.
    instance.mCheckoutRepository = mCheckoutRepositoryProvider.get();
  }

  public static void injectMEmailRepository(MapiCheckoutActivity instance,
      Provider<EmailPriorityRepository> mEmailRepositoryProvider) {
    // injectMembers makes the same assignment on its own, so a change to how this field is set
    // must be made in both places.
    instance.mEmailRepository = mEmailRepositoryProvider.get();
  }

  public static void injectMLocalFastCheckoutRepository(MapiCheckoutActivity instance,
      Provider<LocalFastCheckoutRepository> mLocalFastCheckoutRepositoryProvider) {
    // Used alone, this sets only the local fast checkout field and leaves the other seven as they
    // were.
    instance.mLocalFastCheckoutRepository = mLocalFastCheckoutRepositoryProvider.get();
  }
}
