/*
 * Fetches the daily scratch card with a GET to me/scratches/daily through a Retrofit interface
 * built by the inherited createService. Results come back asynchronously: a response body goes to
 * the success path of the caller's callback, while failures are split into a 404 case and
 * everything else, each reported with one of the two messages given at construction. HTTP failures
 * are also logged as exceptions.
 */
package com.pellenia.pellenia.scratchcard.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.scratchcard.network.models.ScratchCard;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetDailyScratchCardServiceImpl extends AbstractService implements GetDailyScratchCardService {
    private static final String LOG_TAG = GetDailyScratchCardServiceImpl.class.getSimpleName();

    private interface GetScratchCardsServiceApi {
        @GET("me/scratches/daily")
        Call<ScratchCard> getDailyScratchCard();
    }

    private final GetScratchCardsServiceApi serviceApi;
    private final String genericErrorMessage;
    /**
     * Reported to the caller when the server answers 404.
     */
    private final String notFoundMessage;

    public GetDailyScratchCardServiceImpl(String genericErrorMessage, String notFoundMessage, ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(GetScratchCardsServiceApi.class, serviceConfigurator);
        this.genericErrorMessage = genericErrorMessage;
        this.notFoundMessage = notFoundMessage;
    }

    @Override
    public void getDailyScratchCard(final ServiceCallback<ScratchCard> callback) {
        // Stored in the inherited call field, so a second request replaces the first one held
        // there.
        call = serviceApi.getDailyScratchCard();
        call.enqueue(createCallback(new Callback<ScratchCard>() {
            @Override
            public void onResponse(Call<ScratchCard> call, Response<ScratchCard> response) {
                safeOnSuccessServiceCallback(response.body(), callback);
            }

            @Override
            public void onFailure(Call<ScratchCard> call, Throwable throwable) {
                RetrofitException exception = (RetrofitException) throwable;

                // A 404 is reported with type UNKNOWN and the not-found message; any other
                // failure, including one with no response, takes its type from the exception kind
                // and uses the generic message.
                if (exception.getResponse() != null && exception.getResponse().code() == 404) {
                    safeOnFailureServiceCallback(ServiceErrorType.UNKNOWN, notFoundMessage, callback);
                } else {
                    safeOnFailureServiceCallback(ServiceErrorType.from(exception.getKind()), genericErrorMessage, callback);
                }
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // The status code is not used; only url and message go into the logged exception.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }
}
