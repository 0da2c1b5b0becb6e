/*
 * Contract for submitting a PasswordChange and receiving the server's reply as a Message model
 * through a callback, stoppable like the other services.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.PasswordChange;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostPasswordChangeService extends Stoppable {
    void postPasswordChange(PasswordChange passwordChange, ServiceCallback<Message> callback);
}
