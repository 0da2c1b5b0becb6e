/*
 * Dagger members injector that sets PelleniaFragment's mTrackingService from a provider.
 * injectMembers checks the instance for null, while the static injectMTrackingService assigns
 * without any check.
 */
package com.pellenia.pellenia.fragments;

import com.pellenia.pellenia.trackers.TrackingService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PelleniaFragment's injected mTrackingService from the provider.
 */
public final class PelleniaFragment_MembersInjector implements MembersInjector<PelleniaFragment> {
    /**
     * get() is called on each injection, so every fragment receives whatever instance the provider
     * returns at that moment.
     */
    private final Provider<TrackingService> mTrackingServiceProvider;

    public PelleniaFragment_MembersInjector(Provider<TrackingService> mTrackingServiceProvider) {
        this.mTrackingServiceProvider = mTrackingServiceProvider;
    }

    public static MembersInjector<PelleniaFragment> create(Provider<TrackingService> mTrackingServiceProvider) {
        return new PelleniaFragment_MembersInjector(mTrackingServiceProvider);
    }

    @Override
    public void injectMembers(PelleniaFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mTrackingService = mTrackingServiceProvider.get();
    }

    /**
     * Unlike injectMembers, this does not check the instance, so a null instance throws a plain
     * NullPointerException on assignment.
     */
    public static void injectMTrackingService(PelleniaFragment instance, Provider<TrackingService> mTrackingServiceProvider) {
        instance.mTrackingService = mTrackingServiceProvider.get();
    }
}
