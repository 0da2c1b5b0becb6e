/*
 * Contract for asynchronously fetching car brands filtered by years into a callback, and stoppable
 * like other services.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetBrandsService extends Stoppable {

    void getBrands(String years, ServiceCallback<ItemsContainer<Item>> callback);

}
