/*
 * Creates each of the five notification network services, so callers can obtain service instances
 * without knowing how they are built.
 */
package com.pellenia.pellenia.notifications.network;

public interface NotificationsServicesFactory {

    PostNotificationRegistrationService createPostNotificationRegistrationService();

    GetNotificationsService createGetNotificationsService();

    GetUnreadNotificationsCountService createGetUnreadNotificationsCountService();

    GetNotificationsConfigurationService createGetNotificationsConfigService();

    PostNotificationsConfigurationService createPostNotificationsConfigService();
}
