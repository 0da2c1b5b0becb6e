/*
 * Declares an asynchronous fetch of the store list, delivered through a service callback, on a
 * service that can be stopped.
 */
package com.pellenia.pellenia.stores.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.stores.Store;

public interface StoresService extends Stoppable
{
    void getStores( ServiceCallback<ItemsContainer<Store>> callback );
}
