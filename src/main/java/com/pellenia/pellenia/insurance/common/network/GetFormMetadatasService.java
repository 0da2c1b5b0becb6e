/*
 * Contract for asynchronously fetching the car insurance form metadata, with no parameters, into a
 * callback, and stoppable.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.FormMetadatas;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetFormMetadatasService extends Stoppable {

    void getFormMetadatas(ServiceCallback<FormMetadatas> callback);

}
