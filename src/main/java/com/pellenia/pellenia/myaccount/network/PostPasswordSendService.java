/*
 * Contract for submitting a PasswordSend request and getting the server's Message back through a
 * ServiceCallback, alongside the other Stoppable account services.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.PasswordSend;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostPasswordSendService extends Stoppable {
    void postPasswordSend(final PasswordSend passwordSend, final ServiceCallback<Message> serviceCallback);
}
