/*
 * Supplies app-wide bindings: the application object as both Context and PelleniaApplication, plus
 * repositories, presenters and helpers built from it. The only constructor takes the application,
 * so Dagger cannot create this module itself, and the component's builder must be given an
 * instance before build(). @Singleton methods yield one cached object per component, while
 * unscoped ones build a new object on every injection. Some providers take inputs bound elsewhere
 * in the component, such as the @Named("Mapi") ServiceConfigurator and several repositories, and
 * Dagger resolves those first.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.credit.network.PelleniaCreditServiceFactory;
import com.pellenia.pellenia.credit.repositories.PelleniaCreditRepository;
import com.pellenia.pellenia.external.emailsuggestion.MailCheck;
import com.pellenia.pellenia.external.emailsuggestion.config.DefaultConfiguration;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.AppSettingsService;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.presenters.SettingsPresenter;
import com.pellenia.pellenia.repository.AnsesRepository;
import com.pellenia.pellenia.repository.AnsesRepositoryImpl;
import com.pellenia.pellenia.repository.AppSettingsRepository;
import com.pellenia.pellenia.repository.HistoryRepository;
import com.pellenia.pellenia.repository.HistoryRepositoryImpl;
import com.pellenia.pellenia.repository.InstallationInfoRepository;
import com.pellenia.pellenia.repository.UpdateRepository;
import com.pellenia.pellenia.repository.UpdateRepositoryImpl;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.trackers.trackers.GoogleAnalyticsHelper;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class ApplicationModule {

    private PelleniaApplication context;

    public ApplicationModule(PelleniaApplication context) {
        this.context = context;
    }

    /**
     * Exposes the application as a plain Context so providers that only need a Context do not
     * depend on the application class. This binding and the next return the same object.
     */
    @Provides
    Context provideContext() {
        return context;
    }

    @Provides
    PelleniaApplication provideApplication() {
        return context;
    }

    /**
     * Scoped, so all injections share one SoundPlayer built around the R.raw.coins resource
     * instead of constructing a new player each time.
     */
    @Provides
    @Singleton
    SoundPlayer provideSoundPlayer(Context context) {
        return new SoundPlayer(context, R.raw.coins);
    }

    @Provides
    @Singleton
    TrackingService providesTrackingService(PelleniaApplication application) {
        return new TrackingService(application, new GoogleAnalyticsHelper(application));
    }

    /**
     * Unscoped: every injection point gets a fresh HistoryRepositoryImpl, so anything it keeps in
     * memory is not shared between consumers.
     */
    @Provides
    HistoryRepository provideHistoryRepository(Context context) {
        return new HistoryRepositoryImpl(context);
    }

    @Provides
    UpdateRepository providesUpdateRepository(Context context) {
        return new UpdateRepositoryImpl(context);
    }

    /**
     * The presenter is built fresh per injection. Its AppSettingsRepository and UpdateRepository
     * arguments are also unscoped here, so each presenter gets its own repository instances.
     */
    @Provides
    SettingsPresentable providesSettingsPresentable(Context context, AppSettingsRepository appSettingsRepository, UpdateRepository updateRepository) {
        return new SettingsPresenter(context, appSettingsRepository, updateRepository);
    }

    @Provides
    InstallationInfoRepository providesInstallationInfoRepository(Context context, WhatsNewRepository whatsNewRepository) {
        return new InstallationInfoRepository(context, whatsNewRepository);
    }

    @Provides
    @Singleton
    MailCheck provideMailCheck() {
        return new MailCheck(new DefaultConfiguration());
    }

    /**
     * AppSettingsService is constructed inline rather than injected, so it is not available as a
     * binding of its own.
     */
    @Provides
    AppSettingsRepository providesAppSettingsRepository(@Named("Mapi") ServiceConfigurator mapiServiceConfigurator) {
        return new AppSettingsRepository(new AppSettingsService(mapiServiceConfigurator));
    }

    @Provides
    PelleniaCreditRepository providesPelleniaCreditRepository(PelleniaCreditServiceFactory pelleniaCreditServiceFactory, UserSignCredentialsRepository userSignCredentialsRepository) {
        return new PelleniaCreditRepository(pelleniaCreditServiceFactory, userSignCredentialsRepository);
    }

    /**
     * PelleniaCreditRepository above depends on this factory. Dagger calls this provider first and
     * passes in the result, so the order of the methods in the file does not matter.
     */
    @Provides
    PelleniaCreditServiceFactory providesPelleniaCreditServiceFactory(@Named("Mapi") ServiceConfigurator configurator) {
        return new PelleniaCreditServiceFactory(configurator);
    }

    /**
     * Scoped, so one AppRater is shared. Its gamification and account repositories come from other
     * modules of the component.
     */
    @Provides
    @Singleton
    AppRater providesAppRater(Context context, GamificationRepository gamificationRepository, MyAccountRepository myAccountRepository) {
        return new AppRater(context, "2.35.0", gamificationRepository, myAccountRepository);
    }

    @Provides
    ShortcutHelper providesShortcutHelper(Context context) {
        return new ShortcutHelper(context);
    }

    /**
     * Scoped, unlike the history and update repositories, so every consumer sees the same
     * AnsesRepositoryImpl.
     */
    @Provides
    @Singleton
    AnsesRepository provideAnsesRepository(Context context) { return new AnsesRepositoryImpl(context); }
}
