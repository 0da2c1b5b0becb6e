/*
 * Sends card data for a cart to the checkout endpoint and passes the outcome on to the caller's
 * ServiceWithErrorCallback. postCheckout builds the JSON body, adding an address block only when a
 * street or number is given. It stores the call in the inherited call field and enqueues it
 * through createCallback, wrapping a CheckoutCallback. Errors reach the caller with the error's
 * own service error type, and responses reach it as the parsed body.
 */
package com.pellenia.pellenia.checkout.network;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.network.callbacks.CheckoutCallback;
import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;
import com.pellenia.pellenia.checkout.network.models.CheckoutResponse;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class PostCheckoutService extends AbstractService {

    private static final String LOG_TAG = PostCheckoutService.class.getSimpleName();

    private final ServiceApi service;
    private final String networkErrorMessage;

    public PostCheckoutService(Context context, ServiceConfigurator serviceConfigurator) {
        this.service = createService(ServiceApi.class, serviceConfigurator);
        // Read once here and handed to every CheckoutCallback this instance creates.
        this.networkErrorMessage = context.getString(R.string.checkout_network_error);
    }

    public void postCheckout(String id, String paymentToken, String bin, String lastFourDigits, String creditCardToken, String street, String streetNumber, final ServiceWithErrorCallback<CheckoutResponse, CheckoutError> callback) {

        // The address block is sent when either part is not empty, so a street with an empty
        // number still produces it; when both are empty the field is null.
        CardSummaryBody cardSummaryBody = StringUtils.isNotEmpty(street) || StringUtils.isNotEmpty(streetNumber) ? new CardSummaryBody(street, streetNumber) : null;

        call = service.postCheckout(id, new CheckoutBody(paymentToken, bin, lastFourDigits, creditCardToken, cardSummaryBody));
        call.enqueue(createCallback(new CheckoutCallback<CheckoutResponse>(networkErrorMessage) {


            @Override
            public void failure(CheckoutError error, Response response) {
                // The error type comes from the CheckoutError itself; the raw response is not
                // passed on.
                callback.onFailure(error.getServiceErrorType(), error);
            }

            @Override
            public void onResponse(Call<CheckoutResponse> call, Response<CheckoutResponse> response) {
                // The body is passed on as is; CheckoutCallback and createCallback decide which
                // responses arrive here rather than in failure.
                callback.onSuccess(response.body());
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Only the message and URL are logged; statusCode is dropped.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface ServiceApi {
        @POST("carts/{id}/checkout")
        Call<CheckoutResponse> postCheckout(@Path("id") String id, @Body CheckoutBody body);
    }

    /**
     * Request body: Gson writes the annotated fields under their snake_case names and bin under
     * its field name.
     */
    static class CheckoutBody {

        @SerializedName("payment_token")
        String paymentToken;
        String bin;
        @SerializedName("last_four_digits")
        String lastFourDigits;
        @SerializedName("credit_card_token")
        String creditCardToken;
        @SerializedName("credit_card_summary_address")
        CardSummaryBody cardSummaryBody;

        CheckoutBody(String paymentToken, String bin, String lastFourDigits, String creditCardToken, CardSummaryBody cardSummaryBody) {
            // Only the payment token goes through safeString; the other values are sent as given.
            this.paymentToken = StringUtils.safeString(paymentToken);
            this.bin = bin;
            this.lastFourDigits = lastFourDigits;
            this.creditCardToken = creditCardToken;
            this.cardSummaryBody = cardSummaryBody;
        }
    }

    /**
     * Nested under credit_card_summary_address; with no annotations, street and number keep their
     * field names.
     */
    static class CardSummaryBody {
        String street;
        String number;

        public CardSummaryBody(String street, String number) {
            this.street = street;
            this.number = number;
        }
    }
}
