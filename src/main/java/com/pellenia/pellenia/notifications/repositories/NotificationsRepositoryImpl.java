/*
 * Implements NotificationsRepository over services created by NotificationsServicesFactory,
 * turning service callbacks into repository callbacks and mapping error types with
 * RepositoryErrorType.from. Each operation keeps one service field: a new call stops the previous
 * service of that kind and creates a fresh one, and stop halts all five. Registration state lives
 * in NotificationRegistrationRepository, while the last geolocation setting posted successfully is
 * kept in this class's own SharedPreferences file. Network notifications become app Notification
 * models, and invalid ones are dropped and logged.
 */
package com.pellenia.pellenia.notifications.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.notifications.models.Notification;
import com.pellenia.pellenia.notifications.network.GetNotificationsConfigurationService;
import com.pellenia.pellenia.notifications.network.GetNotificationsService;
import com.pellenia.pellenia.notifications.network.GetUnreadNotificationsCountService;
import com.pellenia.pellenia.notifications.network.NotificationsServicesFactory;
import com.pellenia.pellenia.notifications.network.PostNotificationRegistrationService;
import com.pellenia.pellenia.notifications.network.PostNotificationsConfigurationService;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationItem;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationSection;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class NotificationsRepositoryImpl extends AbstractRepository implements NotificationsRepository {

    private static final String LOG_TAG = NotificationsRepositoryImpl.class.getSimpleName();
    private static final String PREF_NAME = "notificationsRepository";
    /**
     * Present only after a geolocation item has been posted successfully; it holds that item's
     * enabled flag.
     */
    private static final String NOTIFICATION_GEOLOCATION_KEY = "NOTIFICATION_GEOLOCATION_KEY";

    private final NotificationsServicesFactory factory;
    private final NotificationRegistrationRepository registrationRepository;
    private final SharedPreferences sharedPreferences;

    /**
     * One live service per operation, replaced on the next call of that operation. A field is null
     * before its first call and is passed to safeStop as it stands.
     */
    private PostNotificationRegistrationService postNotificationRegistrationService;
    private GetNotificationsService getNotificationsService;
    private GetUnreadNotificationsCountService getUnreadNotificationsCountService;
    private GetNotificationsConfigurationService getNotificationsConfigService;
    private PostNotificationsConfigurationService postNotificationsConfigService;

    public NotificationsRepositoryImpl(Context context, NotificationsServicesFactory factory, NotificationRegistrationRepository registrationRepository) {
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.factory = factory;
        this.registrationRepository = registrationRepository;
    }

    @Override
    public void postNotificationRegistration(final String token, final String installationId, final RepositoryCallback<Void> callback) {
        // Any earlier registration post is stopped even when this call then skips the network.
        safeStop(postNotificationRegistrationService);
        // Posts only when the token or installation id differ from the saved ones or the saved
        // registration reports expired. Otherwise it reports success with null at once, on the
        // caller's thread.
        if (shouldPostNotificationRegistration(token, installationId)) {
            Logger.i(LOG_TAG, "Posting notification registration...");
            doPostNotificationRegistration(token, installationId, callback);
        } else {
            Logger.i(LOG_TAG, "No need to post notification registration.");
            callback.onSuccess(null);
        }
    }

    private void doPostNotificationRegistration(final String token, final String installationId, final RepositoryCallback<Void> callback) {
        postNotificationRegistrationService = factory.createPostNotificationRegistrationService();
        postNotificationRegistrationService.postNotificationRegistration(token, installationId, new ServiceCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The registration is saved only after the server accepts it, which also resets
                // its timestamp. On failure the old saved values stay, so the next call posts
                // again.
                registrationRepository.saveRegistration(token, installationId);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String errorMessage) {
                callback.onFailure(RepositoryErrorType.from(errorType), errorMessage);
            }
        });
    }

    @Override
    public boolean isRegistered() {
        return registrationRepository.isSavedRegistration();
    }

    @Override
    public void getNotifications(final String zoneId, final RepositoryCallback<List<Notification>> callback) {
        safeStop(getNotificationsService);
        getNotificationsService = factory.createGetNotificationsService();
        getNotificationsService.getNotifications(zoneId, new ServiceCallback<ItemsContainer<com.pellenia.pellenia.notifications.network.models.Notification>>() {
            @Override
            public void onSuccess(ItemsContainer<com.pellenia.pellenia.notifications.network.models.Notification> result) {
                List<Notification> notifications = createNotifications(result.getItems());
                callback.onSuccess(notifications);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String errorMessage) {
                callback.onFailure(RepositoryErrorType.from(errorType), errorMessage);
            }
        });
    }

    /**
     * Keeps the server's order. Items whose converted model is not valid are left out and logged
     * as an exception instead of failing the whole list, so the callback may receive fewer items
     * than the server sent, or none.
     */
    private List<Notification> createNotifications(List<com.pellenia.pellenia.notifications.network.models.Notification> items) {
        List<Notification> notifications = new ArrayList<>();
        for (com.pellenia.pellenia.notifications.network.models.Notification item : items) {
            Notification notification = createNotification(item);
            if (notification.isValid()) {
                notifications.add(notification);
            } else {
                Logger.exception(LOG_TAG, new RuntimeException("Invalid notification " + item.toString()));
            }
        }
        return notifications;
    }

    /**
     * Read status, title, message and scheduled date are mapped directly, and url, image_url and
     * campaign_id come from metadata. expiration is parsed with the pattern
     * yyyy-MM-dd'T'HH:mm:ss'Z'. A missing metadata key yields null for that argument, and the
     * second argument is always null here.
     */
    private Notification createNotification(com.pellenia.pellenia.notifications.network.models.Notification data) {
        return new Notification(data.isRead(), null, data.getTitle(), data.getMessage(), data.getDate(), data.getMetadata("url"),
                data.getMetadataAsDate("expiration", "yyyy-MM-dd'T'HH:mm:ss'Z'"),
                data.getMetadata("image_url"),
                data.getMetadata("campaign_id"));
    }

    @Override
    public void getUnreadNotificationsCount(String zoneId, RepositoryCallback<Integer> callback) {
        safeStop(getUnreadNotificationsCountService);
        getUnreadNotificationsCountService = factory.createGetUnreadNotificationsCountService();
        // The service callback here is adapted by wrapRepositoryCallback from AbstractRepository
        // instead of an inline callback.
        getUnreadNotificationsCountService.getUnreadNotificationsCount(zoneId, wrapRepositoryCallback(callback));
    }

    @Override
    public void getNotificationsConfig(String zoneId, final RepositoryCallback<List<NotificationConfigurationSection>> callback) {
        safeStop(getNotificationsConfigService);
        getNotificationsConfigService = factory.createGetNotificationsConfigService();
        getNotificationsConfigService.getNotificationsConfig(zoneId, new ServiceCallback<ItemsContainer<NotificationConfigurationSection>>() {
            @Override
            public void onSuccess(ItemsContainer<NotificationConfigurationSection> result) {
                // A result without items is reported as an UNKNOWN failure, so onSuccess receives
                // sections only when hasItems is true.
                if (result.hasItems()) {
                    callback.onSuccess(result.getItems());
                } else {
                    callback.onFailure(RepositoryErrorType.UNKNOWN, "Missing configuration items");
                }
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String errorMessage) {
                callback.onFailure(RepositoryErrorType.from(errorType), errorMessage);
            }
        });
    }

    @Override
    public void postNotificationsConfig(String zoneId, final NotificationConfigurationItem item, final RepositoryCallback<Void> callback) {
        safeStop(postNotificationsConfigService);
        postNotificationsConfigService = factory.createPostNotificationsConfigService();
        postNotificationsConfigService.postNotificationsConfig(zoneId, item, new ServiceCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Only geolocation items are persisted, using item.isEnabled() as it stands when
                // the response arrives. NotificationsConfigurationPresenter sets that flag before
                // posting.
                if (item.isGeolocation()) {
                    sharedPreferences.edit().putBoolean(NOTIFICATION_GEOLOCATION_KEY, item.isEnabled()).apply();
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String errorMessage) {
                callback.onFailure(RepositoryErrorType.from(errorType), errorMessage);
            }
        });
    }

    @Override
    public boolean isNotificationsByGeolocationEnabled() {
        // Defaults to false while no geolocation setting has been saved.
        return sharedPreferences.getBoolean(NOTIFICATION_GEOLOCATION_KEY, false);
    }

    @Override
    public boolean isNotificationsByGeolocationModified() {
        // True once any geolocation setting has been saved, even false. This lets callers tell an
        // explicit off apart from the default false of isNotificationsByGeolocationEnabled.
        return sharedPreferences.contains(NOTIFICATION_GEOLOCATION_KEY);
    }

    @Override
    public void stop() {
        // Stops each service field, including ones never created, which are null.
        safeStop(postNotificationRegistrationService);
        safeStop(getNotificationsService);
        safeStop(getUnreadNotificationsCountService);
        safeStop(getNotificationsConfigService);
        safeStop(postNotificationsConfigService);
    }

    /**
     * The checks run in order (token mismatch, installation id mismatch, then expiry), and the
     * first true one short-circuits the rest. With nothing saved, the stored values read as empty
     * strings, so a non-empty token leads to a post.
     */
    private boolean shouldPostNotificationRegistration(String token, String installationId) {
        return !registrationRepository.isSavedRegistrationTokenEquals(token)
                || !registrationRepository.isSavedRegistrationInstallationIdEquals(installationId)
                || registrationRepository.isSavedRegistrationExpired();
    }

}
