/*
 * Fetches one gift list's reports, with its presents and event embedded, through a Retrofit
 * interface built from the supplied configurator. The request is enqueued asynchronously and
 * wrapped in a GiftListCallback, which turns any failure into a GiftListError. The anonymous
 * subclass then forwards either the parsed Report or that error to the caller's callback. The
 * pending request is kept in the inherited call field. The logging hook reports every HTTP failure
 * except 401.
 */
package com.pellenia.pellenia.giftlist.network;

import android.content.Context;

import com.pellenia.pellenia.giftlist.network.models.GiftListError;
import com.pellenia.pellenia.giftlist.network.models.Report;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GetGiftListReportsByIdServiceImpl extends AbstractService implements GetGiftListReportsByIdService {

    private static final String LOG_TAG = GetGiftListReportsByIdServiceImpl.class.getSimpleName();

    /**
     * Retrofit proxy created once in the constructor; every request from this instance goes
     * through it.
     */
    private GetGiftListReportsByIdServiceApi serviceApi;

    /**
     * Handed to GiftListCallback, which needs it only to load the localized network error message.
     */
    private final Context context;

    public GetGiftListReportsByIdServiceImpl(Context context, ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(GetGiftListReportsByIdServiceApi.class, serviceConfigurator);
        this.context = context;
    }

    @Override
    public void getGiftListReportsById(String reportID, String token, final ServiceWithErrorCallback<Report, GiftListError> serviceCallback) {
        // include=presents,event asks the server to embed those related resources. The token is
        // sent verbatim as the Authorization header, so it must already carry any scheme prefix.
        // Assigning call replaces any earlier request, so only the latest one is held.
        call = serviceApi.getGiftListReportsById(reportID, "presents,event", token);
        call.enqueue(createCallback(new GiftListCallback<Report>(context) {
            @Override
            public void onResponse(Call<Report> call, Response<Report> response) {
                // The body goes to the caller as Retrofit delivered it, with no checks.
                serviceCallback.onSuccess(response.body());
            }

            @Override
            public void failure(GiftListError giftListError, Response response) {
                // The error type passed alongside is the one GiftListCallback derived from the
                // failure kind.
                serviceCallback.onFailure(giftListError.getServiceErrorType(), giftListError);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Unauthorized responses are not logged, so a rejected or expired token produces no
        // exception report; every other status is logged.
        if (statusCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
            Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
        }
    }

    private interface GetGiftListReportsByIdServiceApi {
        /**
         * {id} is filled with reportID, so the path addresses a gift list and its reports
         * sub-resource.
         */
        @GET("gifts/gift-lists/{id}/reports")
        Call<Report> getGiftListReportsById(@Path("id") String reportID, @Query("include") String include,
                                            @Header("Authorization") String authorization);
    }

}
