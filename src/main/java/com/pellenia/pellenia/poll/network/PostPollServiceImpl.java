/*
 * Submits answered questions with a POST to the surveys endpoint. postPoll wraps the list in an
 * ItemsContainer, so the request body has the same shape as the GET response. It then enqueues the
 * call with the caller's callback, adapted by the inherited createCallback.
 */
package com.pellenia.pellenia.poll.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.poll.network.models.PostPollResponse;
import com.pellenia.pellenia.utils.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Implementation of {@link PostPollService}
 **/
public class PostPollServiceImpl extends AbstractService implements PostPollService {

    private static final String LOG_TAG = PostPollServiceImpl.class.getSimpleName();

    private PostPollServiceApi serviceApi;

    public PostPollServiceImpl(ServiceConfigurator configurator) {
        serviceApi = createService(PostPollServiceApi.class, configurator);
    }


    @Override
    public void postPoll(List<PollQuestion> questionList, ServiceCallback<PostPollResponse> callback) {

        ItemsContainer<PollQuestion> itemsContainer = new ItemsContainer<>(questionList);
        // Stored in the inherited call field, so a second postPoll on the same instance overwrites
        // the earlier reference.
        call = serviceApi.postPoll(itemsContainer);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {

        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));

    }


    private interface PostPollServiceApi {

        @POST("surveys")
        Call<PostPollResponse> postPoll(@Body ItemsContainer<PollQuestion> items);
    }
}
