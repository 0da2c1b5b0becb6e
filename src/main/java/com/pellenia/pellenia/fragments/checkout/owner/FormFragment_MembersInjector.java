/*
 * Puts a MailCheck into a FormFragment's mMailCheck field using a Dagger Provider. create wraps
 * the provider in an injector, and injectMembers rejects a null fragment before assigning the
 * value returned by get().
 */
package com.pellenia.pellenia.fragments.checkout.owner;

import com.pellenia.pellenia.external.emailsuggestion.MailCheck;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormFragment_MembersInjector implements MembersInjector<FormFragment> {
  private final Provider<MailCheck> mMailCheckProvider;

  public FormFragment_MembersInjector(Provider<MailCheck> mMailCheckProvider) {
    this.mMailCheckProvider = mMailCheckProvider;
  }

  public static MembersInjector<FormFragment> create(Provider<MailCheck> mMailCheckProvider) {
    return new FormFragment_MembersInjector(mMailCheckProvider);
  }

  @Override
  public void injectMembers(FormFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMailCheck = mMailCheckProvider.get();
  }

  /**
   * Makes the same assignment without the null check, so a null fragment fails on the field write
   * instead.
   */
  public static void injectMMailCheck(FormFragment instance, Provider<MailCheck> mMailCheckProvider) {
    instance.mMailCheck = mMailCheckProvider.get();
  }
}
