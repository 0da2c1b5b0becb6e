/*
 * Interface for requesting "what's new" content for a pair of app versions, with the result or
 * error delivered to a callback. Because it extends Stoppable, a holder can stop a running
 * request.
 */
package com.pellenia.pellenia.whatsnew.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.whatsnew.model.WhatsNew;

public interface ServiceWhatsNew extends Stoppable {

    void getWhatsNew(String currentAppVersion, String lastRunAppVersion, ServiceCallback<WhatsNew> callback);
}
