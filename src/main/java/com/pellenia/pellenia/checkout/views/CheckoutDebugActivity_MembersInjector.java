/*
 * Dagger members injector for CheckoutDebugActivity: create wraps a CartSessionRepository
 * provider, and injectMembers assigns the provider's result to the activity's mRepository field,
 * throwing NullPointerException when given a null instance.
 */
package com.pellenia.pellenia.checkout.views;

import com.pellenia.pellenia.cart.repositories.CartSessionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutDebugActivity_MembersInjector implements MembersInjector<CheckoutDebugActivity> {
  private final Provider<CartSessionRepository> mRepositoryProvider;

  public CheckoutDebugActivity_MembersInjector(Provider<CartSessionRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<CheckoutDebugActivity> create(
      Provider<CartSessionRepository> mRepositoryProvider) {
    return new CheckoutDebugActivity_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(CheckoutDebugActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether activities share one repository depends on
    // how the provider is scoped.
    instance.mRepository = mRepositoryProvider.get();
  }
}
