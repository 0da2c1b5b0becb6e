/*
 * Contract for asynchronously looking up localities by zip code and province code into a callback,
 * and stoppable.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetLocalitiesService extends Stoppable {

    void getLocalities(String zipCode, String provinceCode, ServiceCallback<ItemsContainer<Item>> callback);

}
