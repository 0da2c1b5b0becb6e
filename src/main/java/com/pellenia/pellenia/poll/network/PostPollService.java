/*
 * Declares a stoppable service that submits the answered poll questions and reports the server's
 * PostPollResponse, or an error, through a ServiceCallback.
 */
package com.pellenia.pellenia.poll.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.poll.network.models.PostPollResponse;

import java.util.List;

/**
 * interface to post poll.
 *
 **/
public interface PostPollService extends Stoppable {

    void postPoll(List<PollQuestion> questionList, ServiceCallback<PostPollResponse> callback);

}
