/*
 * Contract for the notification data layer. It registers the device token, fetches notifications,
 * the unread count and the configuration for a zone, posts one configuration item, and reads the
 * locally kept geolocation setting. Network operations deliver results through RepositoryCallback,
 * while the registration and geolocation queries return synchronously.
 */
package com.pellenia.pellenia.notifications.repositories;

import com.pellenia.pellenia.notifications.models.Notification;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationItem;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationSection;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public interface NotificationsRepository extends Repository {

    void postNotificationRegistration(String token, String installationId, RepositoryCallback<Void> callback);

    boolean isRegistered();

    void getNotifications(String zoneId, RepositoryCallback<List<Notification>> callback);

    void getUnreadNotificationsCount(String zoneId, RepositoryCallback<Integer> callback);

    void getNotificationsConfig(String zoneId, RepositoryCallback<List<NotificationConfigurationSection>> callback);

    void postNotificationsConfig(String zoneId, NotificationConfigurationItem item, RepositoryCallback<Void> callback);

    boolean isNotificationsByGeolocationEnabled();

    boolean isNotificationsByGeolocationModified();
}
