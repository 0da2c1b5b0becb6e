/*
 * Asynchronous contract for fetching the notification configuration sections of one installation,
 * delivered as an ItemsContainer through a ServiceCallback; it also extends Stoppable.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationSection;

public interface GetNotificationsConfigurationService extends Stoppable {

    void getNotificationsConfig(String installationId, ServiceCallback<ItemsContainer<NotificationConfigurationSection>> serviceCallback);

}
