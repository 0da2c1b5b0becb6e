/*
 * Fetches the unread count through the repository's callback, stores it in one int field, and
 * tells the view so it can read the count back through the two getters. The view is held weakly,
 * so a screen that has gone away is not told, but the count is still stored. Until the first
 * answer arrives the count is the field default 0, so shouldShowUnreadNotifications is false and
 * the badge stays hidden.
 */
package com.pellenia.pellenia.views.tabbedhome;

import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * Loads the unread notifications count (MAPI, through NotificationsRepository) and tells the view.
 * A failed load keeps no count, so the badge is hidden.
 */
public class HomeNotificationsDrawer implements HomeNotificationsDrawable {

    private static final String LOG_TAG = HomeNotificationsDrawer.class.getSimpleName();

    private final NotificationsRepository mRepository;
    /**
     * Weak so that a pending repository call does not keep the screen alive.
     */
    private final WeakReference<NotificationsView> mWeakView;
    private int mUnreadNotificationsCount;

    public HomeNotificationsDrawer(NotificationsRepository repository, NotificationsView view) {
        mRepository = repository;
        mWeakView = new WeakReference<>(view);
    }

    @Override
    public void loadUnreadNotificationsCount(String installationId) {
        mRepository.getUnreadNotificationsCount(installationId, new RepositoryCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // A null count is turned into 0 here, because unboxing it would throw.
                mUnreadNotificationsCount = count != null ? count : 0;
                notifyView();
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                Logger.w(LOG_TAG, "Unread notifications count not loaded: " + message);
                // Reset to 0 rather than keeping the last value, so a badge from an earlier
                // successful load disappears after a failure.
                mUnreadNotificationsCount = 0;
                notifyView();
            }
        });
    }

    private void notifyView() {
        NotificationsView view = mWeakView.get();
        if (view != null) {
            view.refreshUnreadNotificationsCount();
        }
    }

    @Override
    public boolean shouldShowUnreadNotifications() {
        // Only a positive count shows the badge: 3 shows it, and 0 or anything below hides it.
        return mUnreadNotificationsCount > 0;
    }

    @Override
    public int getUnreadNotificationsCount() {
        return mUnreadNotificationsCount;
    }
}
