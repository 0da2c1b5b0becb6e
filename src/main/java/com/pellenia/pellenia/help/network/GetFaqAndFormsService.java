/*
 * Contract for fetching help content asynchronously, delivering a HelpContainer to a
 * ServiceCallback.
 */
package com.pellenia.pellenia.help.network;

import com.pellenia.pellenia.help.network.models.HelpContainer;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetFaqAndFormsService extends Stoppable {

    void getFaqAndForms(ServiceCallback<HelpContainer> callback);
}
