/*
 * Dagger members injector that fills the activity's @Inject fields from providers, calling get()
 * once per field each time injectMembers runs.
 */
package com.pellenia.pellenia.categories.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CategoriesActivity's injected fields. The five base-activity fields go through
 * PelleniaActivity_MembersInjector, then mCartItemDrawer and mDrawer are assigned directly.
 * Provider order in the constructor and create() must stay identical.
 */
public final class CategoriesActivity_MembersInjector
        implements MembersInjector<CategoriesActivity> {
    private final Provider<SettingsPresentable> mPresenterProvider;
    private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
    private final Provider<TrackingService> mTrackingServiceProvider;
    private final Provider<AppRater> mAppRaterProvider;
    private final Provider<SoundPlayer> mSoundPlayerProvider;
    /**
     * Each get() runs at injection time, so whether instances are shared across activities depends
     * on how each provider is scoped.
     */
    private final Provider<CartMenuItemDrawable> mCartItemDrawerProvider;
    private final Provider<CategoriesDrawable> mDrawerProvider;

    /**
     * Only stores the providers. Nothing is resolved until injectMembers is called.
     */
    public CategoriesActivity_MembersInjector(
            Provider<SettingsPresentable> mPresenterProvider,
            Provider<MyAccountRepository> mMyAccountRepositoryProvider,
            Provider<TrackingService> mTrackingServiceProvider,
            Provider<AppRater> mAppRaterProvider,
            Provider<SoundPlayer> mSoundPlayerProvider,
            Provider<CartMenuItemDrawable> mCartItemDrawerProvider,
            Provider<CategoriesDrawable> mDrawerProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
        this.mTrackingServiceProvider = mTrackingServiceProvider;
        this.mAppRaterProvider = mAppRaterProvider;
        this.mSoundPlayerProvider = mSoundPlayerProvider;
        this.mCartItemDrawerProvider = mCartItemDrawerProvider;
        this.mDrawerProvider = mDrawerProvider;
    }

    /**
     * Static factory that takes the same parameters, in the same order, as the constructor.
     */
    public static MembersInjector<CategoriesActivity> create(
            Provider<SettingsPresentable> mPresenterProvider,
            Provider<MyAccountRepository> mMyAccountRepositoryProvider,
            Provider<TrackingService> mTrackingServiceProvider,
            Provider<AppRater> mAppRaterProvider,
            Provider<SoundPlayer> mSoundPlayerProvider,
            Provider<CartMenuItemDrawable> mCartItemDrawerProvider,
            Provider<CategoriesDrawable> mDrawerProvider) {
        return new CategoriesActivity_MembersInjector(
                mPresenterProvider,
                mMyAccountRepositoryProvider,
                mTrackingServiceProvider,
                mAppRaterProvider,
                mSoundPlayerProvider,
                mCartItemDrawerProvider,
                mDrawerProvider);
    }

    @Override
    public void injectMembers(CategoriesActivity instance) {
        // A null instance fails at once with a descriptive NullPointerException instead of at the
        // first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each base-activity field is set through the base injector's static helper, using its
            // matching provider.
            PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
            PelleniaActivity_MembersInjector.injectMMyAccountRepository(
                    instance, mMyAccountRepositoryProvider);
            PelleniaActivity_MembersInjector.injectMTrackingService(
                    instance, mTrackingServiceProvider);
            PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
            PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
            // These direct writes compile because the fields are package-private and this class is
            // in the activity's package.
            instance.mCartItemDrawer = mCartItemDrawerProvider.get();
            instance.mDrawer = mDrawerProvider.get();
        }
    }

    /**
     * Single-field setters, matching the PelleniaActivity_MembersInjector helpers used above.
     */
    public static void injectMCartItemDrawer(
            CategoriesActivity instance, Provider<CartMenuItemDrawable> mCartItemDrawerProvider) {
        // Makes the same get() call as injectMembers, for callers that need to set just this one
        // field.
        instance.mCartItemDrawer = mCartItemDrawerProvider.get();
    }

    /**
     * Single-field counterpart for the drawer, mirroring the mDrawer line of injectMembers.
     */
    public static void injectMDrawer(
            CategoriesActivity instance, Provider<CategoriesDrawable> mDrawerProvider) {
        instance.mDrawer = mDrawerProvider.get();
    }
}
