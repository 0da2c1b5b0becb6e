/*
 * Declares a stoppable service that fetches the poll questions and delivers them asynchronously
 * through a ServiceCallback.
 */
package com.pellenia.pellenia.poll.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.poll.network.models.PollQuestion;

import java.util.List;

/**
 * interface for get poll service.
 **/
public interface GetPollService extends Stoppable {

    void getPoll(ServiceCallback<List<PollQuestion>> callback);
}
