/*
 * Declares the stoppable service that loads checkout form metadata and hands the parsed
 * FormMetadatas to a ServiceCallback.
 */
package com.pellenia.pellenia.insurance.checkout.network;

import com.pellenia.pellenia.insurance.checkout.network.models.FormMetadatas;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetFormMetadatasService extends Stoppable {
    void getFormMetadatas(ServiceCallback<FormMetadatas> callback);
}
