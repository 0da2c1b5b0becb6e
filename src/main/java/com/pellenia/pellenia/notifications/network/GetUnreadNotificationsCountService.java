/*
 * Asynchronous contract that delivers the unread notification count of one installation as an
 * Integer through a ServiceCallback.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetUnreadNotificationsCountService extends Stoppable {

    void getUnreadNotificationsCount(String installationId, ServiceCallback<Integer> serviceCallback);

}
