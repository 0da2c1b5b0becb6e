/*
 * Writes the injected TrackingService into PelleniaFcmNotificationTapIntentService by assigning
 * its package-private field directly, which relies on both classes sharing a package.
 */
package com.pellenia.pellenia.notifications.services;

import com.pellenia.pellenia.trackers.TrackingService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the tracking service field of PelleniaFcmNotificationTapIntentService, asking the provider
 * for a value on each call.
 */
public final class PelleniaFcmNotificationTapIntentService_MembersInjector
    implements MembersInjector<PelleniaFcmNotificationTapIntentService> {
  private final Provider<TrackingService> mTrackingServiceProvider;

  public PelleniaFcmNotificationTapIntentService_MembersInjector(
      Provider<TrackingService> mTrackingServiceProvider) {
    this.mTrackingServiceProvider = mTrackingServiceProvider;
  }

  public static MembersInjector<PelleniaFcmNotificationTapIntentService> create(
      Provider<TrackingService> mTrackingServiceProvider) {
    return new PelleniaFcmNotificationTapIntentService_MembersInjector(mTrackingServiceProvider);
  }

  @Override
  public void injectMembers(PelleniaFcmNotificationTapIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether each service receives a fresh TrackingService
    // or a shared one depends on how the provider is bound.
    instance.mTrackingService = mTrackingServiceProvider.get();
  }

  /**
   * There is no null check here, so a null instance throws NullPointerException at the assignment.
   */
  public static void injectMTrackingService(
      PelleniaFcmNotificationTapIntentService instance,
      Provider<TrackingService> mTrackingServiceProvider) {
    instance.mTrackingService = mTrackingServiceProvider.get();
  }
}
