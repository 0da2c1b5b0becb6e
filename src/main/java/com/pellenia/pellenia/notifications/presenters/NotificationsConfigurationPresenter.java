/*
 * Presenter for the notification settings screen: it loads the configuration sections for a zone
 * and posts changes to single items through NotificationsRepository, reporting progress and
 * results to a view. The view is held weakly and every callback reads it again, so results that
 * arrive after the view is gone are dropped. postConfig holds back enabling a geolocation item
 * until location permission is granted and asks the view to request permission instead.
 * postConfigToRepository sets the item's flag before the request and reverts it on failure.
 */
package com.pellenia.pellenia.notifications.presenters;

import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationItem;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationSection;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;
import java.util.List;

public class NotificationsConfigurationPresenter {

    /**
     * Held weakly so the presenter does not keep the view alive; it may turn null between a
     * request and its callback.
     */
    private final WeakReference<NotificationsView> view;
    private final NotificationsRepository repository;

    public NotificationsConfigurationPresenter(NotificationsView view, NotificationsRepository notificationsRepository) {
        this.view = new WeakReference<>(view);
        this.repository = notificationsRepository;
    }

    /**
     * Loading is shown only if the view is present, but the repository request is made either way.
     * NETWORK errors and all other errors map to separate view messages.
     */
    public void loadConfig(String zoneId) {
        NotificationsView view = this.view.get();
        if (view != null) {
            view.showNotificationsConfigurationLoading();
        }
        repository.getNotificationsConfig(zoneId, new RepositoryCallback<List<NotificationConfigurationSection>>() {
            @Override
            public void onSuccess(List<NotificationConfigurationSection> sections) {
                NotificationsView view = NotificationsConfigurationPresenter.this.view.get();
                if (view != null) {
                    view.showNotificationsConfiguration(sections);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                NotificationsView view = NotificationsConfigurationPresenter.this.view.get();
                if (view != null) {
                    if (errorType == RepositoryErrorType.NETWORK) {
                        view.showNotificationsConfigurationNetworkError();
                    } else {
                        view.showNotificationsConfigurationError();
                    }
                }
            }
        });
    }

    /**
     * Does nothing, not even the post, when the view is gone. Example: a geolocation item with
     * enabled true and permission false leads to showLocationPermissionRequest and no post.
     * Disabling it, or changing any non-geolocation item, goes to the repository. The loading
     * state is shown before the permission request as well.
     */
    public void postConfig(final String zoneId, final NotificationConfigurationItem item, final boolean enabled, boolean locationPermissionGranted) {
        NotificationsView view = this.view.get();
        if (view != null) {
            view.showPostNotificationsConfigurationLoading();
            if (item.isGeolocation() && enabled && !locationPermissionGranted) {
                view.showLocationPermissionRequest(item);
            } else {
                postConfigToRepository(zoneId, item, enabled);
            }
        }
    }

    /**
     * Callbacks the presenter drives: loadConfig uses the configuration load ones, and postConfig
     * and postConfigToRepository use the post, permission and geolocation ones.
     */
    public interface NotificationsView {
        void showNotificationsConfigurationLoading();

        void showNotificationsConfigurationNetworkError();

        void showNotificationsConfigurationError();

        void showNotificationsConfiguration(List<NotificationConfigurationSection> notificationConfigurationSections);

        void showPostNotificationsConfigurationLoading();

        void showPostNotificationsConfigurationError();

        void showPostNotificationsConfigurationSuccess();

        void showLocationPermissionRequest(NotificationConfigurationItem notificationConfigurationItem);

        void onGeolocationEnabled();

        void onGeolocationDisabled();
    }

    private void postConfigToRepository(final String zoneId, final NotificationConfigurationItem item, final boolean enabled) {
        // The item is changed before the request because NotificationsRepositoryImpl reads
        // item.isEnabled() when it persists the geolocation setting on success.
        item.setEnabled(enabled);
        repository.postNotificationsConfig(zoneId, item, new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                NotificationsView view = NotificationsConfigurationPresenter.this.view.get();
                if (view != null) {
                    view.showPostNotificationsConfigurationSuccess();
                    // The geolocation callbacks fire only for the geolocation item, after the
                    // success message.
                    if (item.isGeolocation()) {
                        if (enabled) {
                            view.onGeolocationEnabled();
                        } else {
                            view.onGeolocationDisabled();
                        }
                    }
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                // Restores the value from before the change, taken as !enabled. This runs before
                // the view check, so the shared item is reverted even when the view is gone.
                item.setEnabled(!enabled);
                NotificationsView view = NotificationsConfigurationPresenter.this.view.get();
                if (view != null) {
                    view.showPostNotificationsConfigurationError();
                }
            }
        });
    }

}
