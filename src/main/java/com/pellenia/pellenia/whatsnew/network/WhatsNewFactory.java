/*
 * Supplies ServiceWhatsNew instances to the repository.
 */
package com.pellenia.pellenia.whatsnew.network;

public interface WhatsNewFactory {
    ServiceWhatsNew serviceWhatsNew();
}
