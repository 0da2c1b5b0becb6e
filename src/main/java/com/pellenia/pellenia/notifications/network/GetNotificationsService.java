/*
 * Asynchronous contract for fetching the notifications of one installation as an ItemsContainer of
 * the network-layer Notification model, not the Parcelable one in the models package.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.notifications.network.models.Notification;

public interface GetNotificationsService extends Stoppable {

    void getNotifications(String installationId, ServiceCallback<ItemsContainer<Notification>> serviceCallback);

}
