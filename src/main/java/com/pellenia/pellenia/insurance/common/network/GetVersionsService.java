/*
 * Contract for asynchronously fetching the versions of one car model, identified by its id, into a
 * callback, and stoppable.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.VehicleVersion;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetVersionsService extends Stoppable {

    void getVersions(String modelId, ServiceCallback<ItemsContainer<VehicleVersion>> callback);

}
