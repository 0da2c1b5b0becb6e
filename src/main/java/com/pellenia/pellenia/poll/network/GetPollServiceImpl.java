/*
 * Fetches the poll with a GET on the surveys endpoint and passes the caller only the questions it
 * can show. getPoll enqueues the Retrofit call with an inner callback wrapped by the inherited
 * createCallback. On success, filter unwraps the ItemsContainer before the list is forwarded, and
 * failures pass straight through. Questions of any type other than POINTS or OPINION are dropped
 * and logged rather than failing the whole request.
 */
package com.pellenia.pellenia.poll.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetPollServiceImpl extends AbstractService implements GetPollService {

    private final static String LOG_TAG = GetPollServiceImpl.class.getSimpleName();

    private GetPollServiceApi serviceApi;


    public GetPollServiceImpl(ServiceConfigurator configurator) {
        serviceApi = createService(GetPollServiceApi.class, configurator);
    }

    @Override
    public void getPoll(final ServiceCallback<List<PollQuestion>> callback) {
        // The call is kept in the inherited call field, so each getPoll replaces the previously
        // stored call.
        call = serviceApi.getPoll();
        call.enqueue(createCallback(new ServiceCallback<ItemsContainer<PollQuestion>>() {

            @Override
            public void onSuccess(ItemsContainer<PollQuestion> result) {
                List<PollQuestion> list = filter(result);
                callback.onSuccess(list);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String errorDescription) {
                callback.onFailure(errorType, errorDescription);
            }
        }));
    }


    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // statusCode is not part of the message; only url and message are.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }


    /**
     * Builds a new list in server order; for example, items typed POINTS, rating and opinion yield
     * two questions, and the rating one is logged.
     */
    private List<PollQuestion> filter(ItemsContainer<PollQuestion> result) {

        List<PollQuestion> list = new ArrayList<>();

        for (PollQuestion question : CollectionUtils.safeIterable(result.getItems())) {

            if (isSupportedType(question)) {
                list.add(question);
            } else {
                Logger.exception(LOG_TAG, new RuntimeException("Invaild question " + question));
            }
        }

        return list;
    }


    /**
     * The comparison ignores case, and because the constant comes first, a null type counts as
     * unsupported instead of throwing.
     */
    private boolean isSupportedType(PollQuestion question) {
        return PollQuestion.POINTS.equalsIgnoreCase(question.getQuestionType()) || PollQuestion.OPINION.equalsIgnoreCase(question.getQuestionType());
    }

    private interface GetPollServiceApi {
        @GET("surveys")  Call<ItemsContainer<PollQuestion>> getPoll();
    }
}
