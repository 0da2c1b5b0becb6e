/*
 * Fills the two injected fields of SplashActivity from providers, either both together through
 * injectMembers or one at a time through the static helpers. Each provider's get() is called at
 * injection time, so the activity receives whatever instance the provider yields then; this class
 * caches nothing.
 */
package com.pellenia.pellenia.activities;

import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<ShortcutHelper> shortcutHelperProvider;
    private final Provider<SettingsPresentable> mPresenterProvider;

    public SplashActivity_MembersInjector(
            Provider<ShortcutHelper> shortcutHelperProvider,
            Provider<SettingsPresentable> mPresenterProvider) {
        this.shortcutHelperProvider = shortcutHelperProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SplashActivity> create(
            Provider<ShortcutHelper> shortcutHelperProvider,
            Provider<SettingsPresentable> mPresenterProvider) {
        return new SplashActivity_MembersInjector(shortcutHelperProvider, mPresenterProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        // Rejects a null activity up front with a clear message, before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.shortcutHelper = shortcutHelperProvider.get();
        instance.mPresenter = mPresenterProvider.get();
    }

    /**
     * Sets only the shortcut helper and leaves mPresenter as it is; injectMPresenter is the
     * counterpart for the other field.
     */
    public static void injectShortcutHelper(
            SplashActivity instance, Provider<ShortcutHelper> shortcutHelperProvider) {
        instance.shortcutHelper = shortcutHelperProvider.get();
    }

    public static void injectMPresenter(
            SplashActivity instance, Provider<SettingsPresentable> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
