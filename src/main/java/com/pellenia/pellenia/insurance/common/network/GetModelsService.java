/*
 * Contract for asynchronously fetching the car models of one brand, identified by its id, into a
 * callback, and stoppable.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetModelsService extends Stoppable {

    void getModels(String brandId, ServiceCallback<ItemsContainer<Item>> callback);

}
