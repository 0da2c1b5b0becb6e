/*
 * Fetches the credit summary from the me/credit/resume endpoint through a Retrofit interface
 * created from the given configurator, and reports the outcome through a ServiceWithErrorCallback.
 * getCreditInfo keeps the Retrofit call in the inherited call field, enqueues it wrapped by the
 * inherited createCallback, and on success hands the decoded body straight to the caller. On
 * failure it turns the RetrofitException into a ServiceErrorType plus a GetCreditApiError,
 * preferring the parsed error body and falling back to one built from the throwable's message.
 * HTTP failures are logged as exceptions through Logger.
 */
package com.pellenia.pellenia.credit.network;

import com.pellenia.pellenia.credit.network.models.PelleniaCredit;
import com.pellenia.pellenia.credit.network.models.GetCreditApiError;
import com.pellenia.pellenia.myaccount.network.MyAccountService;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetPelleniaCreditInfoService extends MyAccountService {

    private static final String LOG_TAG = GetPelleniaCreditInfoService.class.getSimpleName();

    private final GetPelleniaCreditInfoServiceApi serviceApi;

    public GetPelleniaCreditInfoService(ServiceConfigurator configurator) {
        this.serviceApi = createService(GetPelleniaCreditInfoServiceApi.class, configurator);
    }

    public void getCreditInfo(final ServiceWithErrorCallback<PelleniaCredit, GetCreditApiError> callback) {
        // Stored in the inherited field before enqueueing, so each call to getCreditInfo replaces
        // the previous reference.
        this.call = serviceApi.getCreditInfo();
        call.enqueue(createCallback(new Callback<PelleniaCredit>() {
            @Override
            public void onResponse(Call<PelleniaCredit> call, Response<PelleniaCredit> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<PelleniaCredit> call, Throwable t) {
                // The cast assumes every failure delivered here is a RetrofitException; any other
                // Throwable type would raise ClassCastException before the callback is told
                // anything.
                RetrofitException exception = (RetrofitException) t;
                final Response errorResponse = exception.getResponse();
                // With no HTTP response, the error type comes from the exception kind (NETWORK when
                // there is no connection) and the reason is only the throwable's message.
                if (errorResponse != null) {

                    final ServiceErrorType serviceType;
                    final int statusCode = errorResponse.code();
                    // 401 and 403 both become SIGN_IN_REQUIRED whatever the exception kind; any
                    // other status, for example 500, takes its type from the exception kind.
                    if (statusCode == 401 || statusCode == 403) {
                        serviceType = ServiceErrorType.SIGN_IN_REQUIRED;
                    } else {
                        serviceType = ServiceErrorType.from(exception.getKind());
                    }

                    GetCreditApiError error;
                    // Parsing can fail on an empty or malformed error body; the exception is
                    // swallowed so the caller still gets an error object, built from the message
                    // below.
                    try {
                        error = ((RetrofitException) t).getErrorBodyAs(GetCreditApiError.class);
                    } catch (Exception ignored) {
                        error = null;
                    }
                    if (error != null) {
                        callback.onFailure(serviceType, error);
                    } else {
                        callback.onFailure(serviceType, new GetCreditApiError(t.getMessage()));
                    }
                } else {
                    callback.onFailure(ServiceErrorType.from(exception.getKind()), new GetCreditApiError(t.getMessage()));
                }
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // statusCode is not used; the URL and message are wrapped in a RuntimeException so the
        // failure is reported through Logger.exception.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL of the generated
     * client.
     */
    private interface GetPelleniaCreditInfoServiceApi {
        @GET("me/credit/resume")
        Call<PelleniaCredit> getCreditInfo();
    }
}
