/*
 * Base Retrofit callback for gift-list requests that normalizes every failure into a GiftListError
 * before handing it to the subclass's failure method. Subclasses supply onResponse and failure.
 * The Context is used only to look up the localized network error string.
 */
package com.pellenia.pellenia.giftlist.network;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.giftlist.network.models.GiftListError;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceErrorType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GiftListCallback<T> implements Callback<T> {
    private final Context context;

    public GiftListCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Assumes each failure arrives as a RetrofitException, because its kind and error body
        // drive everything below.
        RetrofitException retrofitException = (RetrofitException) t;
        ServiceErrorType serviceErrorType = ServiceErrorType.from(retrofitException.getKind());
        GiftListError error;
        try {
            // Prefers the server's own error body; a parse that throws lands in the catch below.
            GiftListError giftListError = ((RetrofitException) t).getErrorBodyAs(GiftListError.class);
            if (giftListError != null) {
                giftListError.setServiceErrorType(serviceErrorType);
                error = giftListError;
            } else {
                String errorMessage = t.getMessage();
                // Example: the host cannot be reached, so the kind is NETWORK and there is no
                // body; the message becomes the gift_list_network_error string instead of the raw
                // exception text.
                if (RetrofitException.Kind.NETWORK == ((RetrofitException) t).getKind()) {
                    errorMessage = context.getString(R.string.gift_list_network_error);
                }
                error = new GiftListError(errorMessage, serviceErrorType);
            }
        } catch (Exception e) {
            // Any exception while parsing or building the message falls back to the throwable's
            // text with the same error type, so failure is still called once.
            error = new GiftListError(t.getMessage(), serviceErrorType);
        }
        // The raw response is passed along so subclasses can inspect it if they need to.
        failure(error, ((RetrofitException) t).getResponse());
    }

    public abstract void failure(final GiftListError giftListError, final Response response);
}
