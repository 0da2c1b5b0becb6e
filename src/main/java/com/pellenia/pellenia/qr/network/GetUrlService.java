/*
 * Contract for resolving scanned text to QrData asynchronously through a callback; implementations
 * can also be stopped.
 */
package com.pellenia.pellenia.qr.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.qr.network.models.QrData;

public interface GetUrlService extends Stoppable {
    void getUrl(String text, ServiceCallback<QrData> serviceCallback);
}
