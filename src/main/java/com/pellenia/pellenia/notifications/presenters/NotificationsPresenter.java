/*
 * Presenter for the notification list: it loads notifications for a zone, keeps the last loaded
 * list, and when one is opened it reports expiry, opens the deeplink, or reports that the link
 * cannot be opened. A successful open marks every cached notification read and redraws the list
 * from those same cached objects. The view is held weakly and checked at each step.
 */
package com.pellenia.pellenia.notifications.presenters;

import com.pellenia.pellenia.notifications.models.Notification;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotificationsPresenter {

    private final WeakReference<NotificationsView> view;
    private final NotificationsRepository repository;
    /**
     * Last list delivered by the repository; each successful load replaces the whole list, and it
     * starts empty.
     */
    private List<Notification> notifications;

    public NotificationsPresenter(NotificationsView notificationsView, NotificationsRepository notificationsRepository) {
        this.view = new WeakReference<>(notificationsView);
        this.repository = notificationsRepository;
        notifications = new ArrayList<>();
    }

    /**
     * No request is made when the view is already gone, and the callbacks look up the view again
     * through the helper methods.
     */
    public void loadNotifications(String zoneId) {
        NotificationsView view = this.view.get();
        if (view != null) {
            view.showNotificationsLoading();
            repository.getNotifications(zoneId, new RepositoryCallback<List<Notification>>() {
                @Override
                public void onSuccess(List<Notification> result) {
                    notifications = result;
                    showNotifications();
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                    showNotificationsError(errorType);
                }
            });
        }
    }

    private void showNotificationsError(RepositoryErrorType errorType) {
        NotificationsView view = this.view.get();
        if (view != null) {
            if (errorType == RepositoryErrorType.NETWORK) {
                view.showNotificationsNetworkError();
            } else {
                view.showNotificationsError();
            }
        }
    }

    private void showNotifications() {
        NotificationsView view = this.view.get();
        if (view != null) {
            // An empty list shows the empty state instead of the list.
            if (CollectionUtils.isNotEmpty(notifications)) {
                view.showNotifications(notifications);
            } else {
                view.showNotificationsEmpty();
            }
        }
    }

    public void openNotification(Notification notification) {
        NotificationsView view = this.view.get();
        if (view != null) {
            if (notification.isExpired()) {
                view.showNotificationExpiredMessage();
            } else {
                String deeplink = notification.getUrl();
                // An empty deeplink still goes through openDeeplink, so a notification without a
                // url counts as opened and still marks everything read. A non-empty link is opened
                // only if the view reports that it can open it.
                if (StringUtils.isEmpty(deeplink) || view.canOpenDeeplink(deeplink)) {
                    view.openDeeplink(deeplink);
                    setAllNotificationsAsRead();
                    showNotifications();
                } else {
                    view.showCannotOpenDeeplinkMessage(deeplink);
                }
            }
        }
    }

    public interface NotificationsView {

        void showNotificationsLoading();

        void showNotificationsEmpty();

        void showNotifications(List<Notification> notifications);

        void showNotificationsNetworkError();

        void showNotificationsError();

        void openDeeplink(String deeplink);

        boolean canOpenDeeplink(String deeplink);

        void showCannotOpenDeeplinkMessage(String deeplink);

        void showNotificationExpiredMessage();

    }

    /**
     * Marks every cached notification read, not only the one opened.
     */
    private void setAllNotificationsAsRead() {
        for (Notification notification : CollectionUtils.safeList(notifications)) {
            notification.setRead(true);
        }
    }

}
