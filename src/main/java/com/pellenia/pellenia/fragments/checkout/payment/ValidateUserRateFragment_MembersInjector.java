/*
 * Supplies ValidateUserRateFragment with its CheckoutRepository from a provider. injectMembers
 * rejects a null fragment and then writes a fresh provider value into the fragment's mRepository
 * field. The static injectMRepository does the same field write for a given fragment and provider,
 * without the null check.
 */
package com.pellenia.pellenia.fragments.checkout.payment;

import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValidateUserRateFragment_MembersInjector implements MembersInjector<ValidateUserRateFragment> {
    private final Provider<CheckoutRepository> mRepositoryProvider;

    public ValidateUserRateFragment_MembersInjector(Provider<CheckoutRepository> mRepositoryProvider) {
        this.mRepositoryProvider = mRepositoryProvider;
    }

    public static MembersInjector<ValidateUserRateFragment> create(Provider<CheckoutRepository> mRepositoryProvider) {
        return new ValidateUserRateFragment_MembersInjector(mRepositoryProvider);
    }

    @Override
    public void injectMembers(ValidateUserRateFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mRepository = this.mRepositoryProvider.get();
    }

    /**
     * Reads the provider once per call and assigns the result directly, with no null check on the
     * fragment.
     */
    public static void injectMRepository(ValidateUserRateFragment instance, Provider<CheckoutRepository> mRepositoryProvider) {
        instance.mRepository = mRepositoryProvider.get();
    }
}
