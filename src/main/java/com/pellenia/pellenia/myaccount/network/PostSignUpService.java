/*
 * Contract for registering a new user from a SignUpUser and receiving the server's Message through
 * a ServiceCallback.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostSignUpService extends Stoppable {
    void postSignUp(SignUpUser signUser, ServiceCallback<Message> serviceCallback);
}
