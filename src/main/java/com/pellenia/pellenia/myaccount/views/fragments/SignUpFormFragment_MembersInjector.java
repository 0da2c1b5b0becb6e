/*
 * Fills SignUpFormFragment's mMailCheck field with the value returned by the provider given at
 * construction. injectMembers throws NullPointerException for a null fragment and otherwise
 * assigns mMailCheckProvider.get(). The static injectMMailCheck does the same assignment with a
 * provider passed in, without the null check.
 */
package com.pellenia.pellenia.myaccount.views.fragments;

import com.pellenia.pellenia.external.emailsuggestion.MailCheck;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFormFragment_MembersInjector implements MembersInjector<SignUpFormFragment> {
    private final Provider<MailCheck> mMailCheckProvider;

    public SignUpFormFragment_MembersInjector(Provider<MailCheck> mMailCheckProvider) {
        this.mMailCheckProvider = mMailCheckProvider;
    }

    public static MembersInjector<SignUpFormFragment> create(Provider<MailCheck> mMailCheckProvider) {
        return new SignUpFormFragment_MembersInjector(mMailCheckProvider);
    }

    @Override
    public void injectMembers(SignUpFormFragment instance) {
        // A null fragment is rejected before its field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mMailCheck = mMailCheckProvider.get();
        }
    }

    public static void injectMMailCheck(SignUpFormFragment instance, Provider<MailCheck> mMailCheckProvider) {
        instance.mMailCheck = mMailCheckProvider.get();
    }
}
