/*
 * Contract for updating the signed-in user's profile from a User and receiving the server's
 * Message through a ServiceCallback.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostUserUpdateService extends Stoppable{
    void postUserUpdate(User user, ServiceCallback<Message> serviceCallback);
}
