/*
 * Asynchronous contract that saves one notification configuration item for an installation,
 * reporting completion through a ServiceCallback that carries no value.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationItem;

public interface PostNotificationsConfigurationService extends Stoppable {

    void postNotificationsConfig(String installationId, NotificationConfigurationItem notificationConfig, ServiceCallback<Void> serviceCallback);

}
