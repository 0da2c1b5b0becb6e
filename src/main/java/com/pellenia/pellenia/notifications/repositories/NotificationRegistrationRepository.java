/*
 * Contract for the locally stored push registration. It can save or clear the token and
 * installation id, compare them with current values, and tell whether the saved registration is
 * stale.
 */
package com.pellenia.pellenia.notifications.repositories;

import com.pellenia.pellenia.repository.Repository;

public interface NotificationRegistrationRepository extends Repository {
    void saveRegistration(String token, String installationId);

    boolean isSavedRegistration();

    void clearRegistration();

    boolean isSavedRegistrationTokenEquals(String token);

    String getToken();

    boolean isSavedRegistrationInstallationIdEquals(String installationId);

    String getInstallationId();

    boolean isSavedRegistrationExpired();
}
