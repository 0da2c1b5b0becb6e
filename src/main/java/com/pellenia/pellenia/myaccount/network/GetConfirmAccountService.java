/*
 * Contract for confirming an account with a code, reporting only success or failure to the
 * callback.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetConfirmAccountService extends Stoppable {
    void confirmAccount(String code, ServiceCallback<Void> callback);
}
