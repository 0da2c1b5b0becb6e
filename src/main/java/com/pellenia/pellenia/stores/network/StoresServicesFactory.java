/*
 * Supplies store services, so a caller can get a fresh service for each request.
 */
package com.pellenia.pellenia.stores.network;

public interface StoresServicesFactory
{
    StoresService createGetStoresService();
}
