/*
 * Injects ProductsComparatorActivity's fields from six Providers given at construction. Five of
 * them fill fields of the base activity through that activity's own static injector helpers; the
 * sixth sets mRepository directly. create and the constructor build identical injectors.
 */
package com.pellenia.pellenia.comparator.comparison;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.comparator.comparison.repositories.ProductsComparatorRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base activity's fields through PelleniaActivity_MembersInjector, then mRepository.
 * Each Provider is queried once per injection.
 */
public final class ProductsComparatorActivity_MembersInjector
    implements MembersInjector<ProductsComparatorActivity> {
  /**
   * The first five Providers serve fields declared on the base activity; only mRepositoryProvider
   * serves a field of ProductsComparatorActivity itself.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<ProductsComparatorRepository> mRepositoryProvider;

  /**
   * Parameters map one to one onto the fields, in the same order. No Provider is called here, so
   * dependencies are resolved only when injection runs.
   */
  public ProductsComparatorActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ProductsComparatorRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<ProductsComparatorActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ProductsComparatorRepository> mRepositoryProvider) {
    return new ProductsComparatorActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(ProductsComparatorActivity instance) {
    // A null target is rejected before any Provider is called, so no dependency is created for a
    // failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Writing the field directly works because mRepository has package access and this class is in
    // the same package.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only mRepository and skips the null check, so other injectors can fill this single field.
   */
  public static void injectMRepository(
      ProductsComparatorActivity instance,
      Provider<ProductsComparatorRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
