/*
 * Asynchronous contract that registers an installation id together with its push token, reporting
 * completion through a ServiceCallback with no result value.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostNotificationRegistrationService extends Stoppable {

    void postNotificationRegistration(String installationId, String notificationsPushToken, ServiceCallback<Void> serviceCallback);

}
