package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

/**
 * Contract for ending the current session; the Void callback carries no result.
 */
public interface PostSignOutService extends Stoppable {
    void postSignOut(ServiceCallback<Void> serviceCallback);
}
