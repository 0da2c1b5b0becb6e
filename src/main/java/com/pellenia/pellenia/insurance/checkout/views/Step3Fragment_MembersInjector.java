/*
 * Fills the injected fields of a `Step3Fragment`. It holds providers for the tracking service and
 * the card image mapper and reads both each time `injectMembers` runs.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import com.pellenia.pellenia.fragments.PelleniaFragment_MembersInjector;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.CardImageMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Step3Fragment_MembersInjector implements MembersInjector<Step3Fragment> {
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<CardImageMapper> mCardImageMapperProvider;

  public Step3Fragment_MembersInjector(Provider<TrackingService> mTrackingServiceProvider,
      Provider<CardImageMapper> mCardImageMapperProvider) {
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mCardImageMapperProvider = mCardImageMapperProvider;
  }

  public static MembersInjector<Step3Fragment> create(
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<CardImageMapper> mCardImageMapperProvider) {
    return new Step3Fragment_MembersInjector(mTrackingServiceProvider, mCardImageMapperProvider);
  }

  @Override
  public void injectMembers(Step3Fragment instance) {
    // A null instance fails with a clear message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tracking service field is set through the parent fragment's injector, then the card
    // image mapper field is set directly.
    PelleniaFragment_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    instance.mCardImageMapper = mCardImageMapperProvider.get();
  }

  /**
   * Sets only the card image mapper, leaving the tracking service untouched.
   */
  public static void injectMCardImageMapper(Step3Fragment instance,
      Provider<CardImageMapper> mCardImageMapperProvider) {
    instance.mCardImageMapper = mCardImageMapperProvider.get();
  }
}
