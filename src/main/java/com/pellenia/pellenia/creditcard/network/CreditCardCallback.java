/*
 * Adapts Retrofit's failure callback into one failure(ApiError, Response) hook for credit-card
 * calls. onFailure turns the Throwable into an ApiError in one of three ways. A parsed error body
 * gets the service error type attached. Without a body, the throwable's message is used, or the
 * configured network message for NETWORK failures. Subclasses still write onResponse.
 */
package com.pellenia.pellenia.creditcard.network;

import com.pellenia.pellenia.creditcard.network.models.ApiError;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceErrorType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CreditCardCallback<T> implements Callback<T> {

    private final String networkErrorMessage;

    public CreditCardCallback(String networkErrorMessage) {
        this.networkErrorMessage = networkErrorMessage;
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Requires t to be a RetrofitException; any other Throwable makes this cast throw
        // ClassCastException.
        RetrofitException ex = (RetrofitException)t;
        ServiceErrorType serviceErrorType = ServiceErrorType.from(ex.getKind());

        ApiError apiError;
        try {
            ApiError errorDto = ex.getErrorBodyAs(ApiError.class);
            if (errorDto != null) {
                errorDto.setServiceErrorType(serviceErrorType);
                apiError = errorDto;
            } else {
                String error = t.getMessage();
                if (RetrofitException.Kind.NETWORK == ex.getKind()) {
                    error = networkErrorMessage;
                }
                apiError = new ApiError(error, serviceErrorType);
            }
        } catch (Exception e) {
            // Any exception while reading the error body falls back to the raw throwable message.
            apiError = new ApiError(t.getMessage(), serviceErrorType);
        }
        failure(apiError, ex.getResponse());
    }

    /**
     * Receives null when the exception carries no HTTP response.
     */
    public abstract void failure(ApiError apiError, Response response);
}
