/*
 * Turns a failed Retrofit call into an ApiError and hands it, along with the HTTP response, to the
 * subclass's failure method, leaving onResponse to subclasses. The error type comes from the
 * RetrofitException kind. The error body is parsed into an ApiError when possible; otherwise a new
 * ApiError is built from the exception message, with the constructor's text standing in for
 * network failures.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.ApiError;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceErrorType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class InsuranceCallback<T> implements Callback<T> {

    private final String networkErrorMessage;

    public InsuranceCallback(String networkErrorMessage) {
        this.networkErrorMessage = networkErrorMessage;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        final ApiError apiError;
        // This cast sits outside the try, so the throwable must be a RetrofitException for
        // anything below to run.
        final ServiceErrorType errorType = ServiceErrorType.from(((RetrofitException) t).getKind());
        ApiError result;
        Response response;
        try {
            // A parsed body keeps its own message and only gains the error type.
            apiError = ((RetrofitException) t).getErrorBodyAs(ApiError.class);
            if (apiError != null) {
                apiError.setServiceErrorType(errorType);
                response = ((RetrofitException) t).getResponse();
                result = apiError;
            } else {
                String errorMessage = t.getMessage();
                // For example, a failure of kind NETWORK reports the constructor's message instead
                // of the low-level exception text.
                if (RetrofitException.Kind.NETWORK == ((RetrofitException) t).getKind()) {
                    errorMessage = networkErrorMessage;
                }
                response = ((RetrofitException) t).getResponse();
                result = new ApiError(errorMessage, errorType);
            }
        } catch (Exception ex) {
            // If reading the body throws, the raw exception message is used for every kind, so the
            // network message is not substituted here.
            result = new ApiError(t.getMessage(), errorType);
            response = ((RetrofitException) t).getResponse();
        }
        // Every path through the try reaches this single call.
        failure(result, response);
    }

    public abstract void failure(ApiError apiError, Response response);
}
