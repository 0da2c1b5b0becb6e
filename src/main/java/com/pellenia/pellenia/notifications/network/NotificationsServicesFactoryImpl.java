/*
 * Builds every notification service from one ServiceConfigurator given at construction. Each
 * create method returns a new instance on every call, and nothing is cached.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class NotificationsServicesFactoryImpl implements NotificationsServicesFactory {

    /**
     * Shared by all created services. When built through NotificationsModule, it is the
     * "Mapi"-qualified configurator.
     */
    private final ServiceConfigurator configurator;

    public NotificationsServicesFactoryImpl(ServiceConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public PostNotificationRegistrationService createPostNotificationRegistrationService() {
        return new PostNotificationRegistrationServiceImpl(configurator);
    }

    @Override
    public GetNotificationsService createGetNotificationsService() {
        return new GetNotificationsServiceImpl(configurator);
    }

    @Override
    public GetUnreadNotificationsCountService createGetUnreadNotificationsCountService() {
        return new GetUnreadNotificationsCountServiceImpl(configurator);
    }

    @Override
    public GetNotificationsConfigurationService createGetNotificationsConfigService() {
        return new GetNotificationsConfigurationServiceImpl(configurator);
    }

    @Override
    public PostNotificationsConfigurationService createPostNotificationsConfigService() {
        return new PostNotificationsConfigurationServiceImpl(configurator);
    }

}
