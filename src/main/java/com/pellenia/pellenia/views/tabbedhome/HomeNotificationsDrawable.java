package com.pellenia.pellenia.views.tabbedhome;

/**
 * What the home toolbar's notifications bell shows: the number of unread notifications of this
 * installation, reloaded on demand.
 */
public interface HomeNotificationsDrawable {

    void loadUnreadNotificationsCount(String installationId);

    boolean shouldShowUnreadNotifications();

    int getUnreadNotificationsCount();

    /**
     * The screen holding the bell; told when the count changed.
     */
    interface NotificationsView {
        void refreshUnreadNotificationsCount();
    }
}
