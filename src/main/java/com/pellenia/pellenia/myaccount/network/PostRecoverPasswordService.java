package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.models.RecoverPassword;
import com.pellenia.pellenia.network.ServiceCallback;

/**
 * Contract for finishing password recovery with a RecoverPassword; the Void callback means success
 * carries no payload.
 */
public interface PostRecoverPasswordService extends Stoppable {

    void postRecoverPassword(RecoverPassword recoverPassword, ServiceCallback<Void> callback);
}
