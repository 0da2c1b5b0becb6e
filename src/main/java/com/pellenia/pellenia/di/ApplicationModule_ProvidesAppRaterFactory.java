/*
 * Builds an AppRater on demand. get() pulls a Context, a GamificationRepository and a
 * MyAccountRepository from their providers and hands them to ApplicationModule.providesAppRater.
 * The constructor and the static create() are interchangeable ways to build this factory, and
 * neither one resolves any dependency.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesAppRaterFactory implements Factory<AppRater> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    private final Provider<GamificationRepository> gamificationRepositoryProvider;

    private final Provider<MyAccountRepository> myAccountRepositoryProvider;

    public ApplicationModule_ProvidesAppRaterFactory(ApplicationModule module,
                                                     Provider<Context> contextProvider, Provider<GamificationRepository> gamificationRepositoryProvider, Provider<MyAccountRepository> myAccountRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.gamificationRepositoryProvider = gamificationRepositoryProvider;
        this.myAccountRepositoryProvider = myAccountRepositoryProvider;
    }

    @Override
    public AppRater get() {
        // Each provider is asked for a value on every call, in argument order: context first, then
        // gamification, then account. A null result from the module fails here with a
        // NullPointerException carrying the message below, so null never reaches the injection
        // site.
        return Preconditions.checkNotNull(
                module.providesAppRater(contextProvider.get(), gamificationRepositoryProvider.get(), myAccountRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppRater> create(ApplicationModule module,
                                           Provider<Context> contextProvider, Provider<GamificationRepository> gamificationRepositoryProvider, Provider<MyAccountRepository> myAccountRepositoryProvider) {
        return new ApplicationModule_ProvidesAppRaterFactory(module, contextProvider, gamificationRepositoryProvider, myAccountRepositoryProvider);
    }
}
