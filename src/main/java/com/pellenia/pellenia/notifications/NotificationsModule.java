/*
 * Dagger module that builds the notification repositories. The registration repository needs only
 * a Context. The notifications repository wraps a NotificationsServicesFactoryImpl, built from the
 * "Mapi"-qualified ServiceConfigurator, together with a registration repository.
 */
package com.pellenia.pellenia.notifications;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.notifications.network.NotificationsServicesFactoryImpl;
import com.pellenia.pellenia.notifications.repositories.NotificationRegistrationRepository;
import com.pellenia.pellenia.notifications.repositories.NotificationRegistrationRepositoryImpl;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class NotificationsModule {

    /**
     * Has no scope annotation, so each injection builds a new repository and a new services
     * factory. The registration repository argument is resolved by Dagger, which can use the
     * provider below.
     */
    @Provides
    NotificationsRepository provideNotificationsRepository(
            Context context,
            NotificationRegistrationRepository notificationRegistrationRepository,
            @Named("Mapi") ServiceConfigurator configurator) {
        return new NotificationsRepositoryImpl(
                context,
                new NotificationsServicesFactoryImpl(configurator),
                notificationRegistrationRepository
        );
    }

    /**
     * Creates a NotificationRegistrationRepositoryImpl from the Context alone, unscoped, so every
     * request gets a new instance.
     */
    @Provides
    NotificationRegistrationRepository provideNotificationRegistratioRepository(Context context) {
        return new NotificationRegistrationRepositoryImpl(context);
    }
}
