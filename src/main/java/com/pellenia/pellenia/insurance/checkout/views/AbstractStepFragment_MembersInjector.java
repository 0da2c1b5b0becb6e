/*
 * Dagger members injector for AbstractStepFragment. It holds a provider for the tracking service
 * and, in injectMembers, rejects a null instance and then hands the provider to the
 * PelleniaFragment injector's static helper.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import com.pellenia.pellenia.fragments.PelleniaFragment_MembersInjector;
import com.pellenia.pellenia.trackers.TrackingService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects only the tracking service inherited from PelleniaFragment. The step fragment adds no
 * injected fields of its own.
 */
public final class AbstractStepFragment_MembersInjector implements MembersInjector<AbstractStepFragment> {
  private final Provider<TrackingService> mTrackingServiceProvider;

  public AbstractStepFragment_MembersInjector(Provider<TrackingService> mTrackingServiceProvider) {  
    this.mTrackingServiceProvider = mTrackingServiceProvider;
  }

  public static MembersInjector<AbstractStepFragment> create(Provider<TrackingService> mTrackingServiceProvider) {  
    return new AbstractStepFragment_MembersInjector(mTrackingServiceProvider);
  }

  @Override
  public void injectMembers(AbstractStepFragment instance) {  
    // Checked first, so a null target fails with this message rather than inside the delegated
    // helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaFragment_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
  }
}
