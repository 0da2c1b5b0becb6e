/*
 * Supplies RemoveWarrantiesDialogFragment with its CartRepository. injectMembers takes a fresh
 * value from the provider on each call and writes it straight into the fragment's mRepository
 * field, rejecting a null fragment with a NullPointerException.
 */
package com.pellenia.pellenia.fragments.checkout.payment;

import com.pellenia.pellenia.cart.repositories.CartRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveWarrantiesDialogFragment_MembersInjector implements MembersInjector<RemoveWarrantiesDialogFragment> {
    private final Provider<CartRepository> mRepositoryProvider;

    public RemoveWarrantiesDialogFragment_MembersInjector(Provider<CartRepository> mRepositoryProvider) {
        this.mRepositoryProvider = mRepositoryProvider;
    }

    /**
     * Same as the constructor; the provider is stored and read on each injectMembers call.
     */
    public static MembersInjector<RemoveWarrantiesDialogFragment> create(Provider<CartRepository> mRepositoryProvider) {
        return new RemoveWarrantiesDialogFragment_MembersInjector(mRepositoryProvider);
    }

    @Override
    public void injectMembers(RemoveWarrantiesDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mRepository = mRepositoryProvider.get();
    }
}
