/*
 * Creates the network services used by the QR feature.
 */
package com.pellenia.pellenia.qr.network;

public interface QrServicesFactory {

    GetUrlService createGetUrlService();
}
