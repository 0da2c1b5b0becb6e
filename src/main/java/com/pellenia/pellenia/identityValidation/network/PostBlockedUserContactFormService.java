/*
 * Posts a validation flow name plus the user's email and phone to the
 * me/identity_validation/blocked endpoint. The reply has no body, so the caller's Void callback
 * goes to createCallback unchanged and receives success or the error as is.
 */
package com.pellenia.pellenia.identityValidation.network;

import com.pellenia.pellenia.myaccount.network.MyAccountService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PostBlockedUserContactFormService extends MyAccountService {

    private static final String LOG_TAG = PostBlockedUserContactFormService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public PostBlockedUserContactFormService(ServiceConfigurator configurator) {
        serviceApi = createService(ServiceApi.class, configurator);
    }

    public void postContact(String flow, String email, String phoneCode, String phoneNumber, final ServiceCallback<Void> callback) {
        call = serviceApi.postContact(new ApiContact(flow, email, phoneCode, phoneNumber));
        call.enqueue(createCallback(callback));
    }

    /**
     * Failures are logged with URL and message only; statusCode is dropped.
     */
    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface ServiceApi {
        @POST("me/identity_validation/blocked")
        Call<Void> postContact(@Body ApiContact contact);
    }

    /**
     * Request body. Keys come from SerializedName where one is given, and email uses its field
     * name. The phoneCode argument of postContact is sent as phone_area.
     */
    private static class ApiContact {
        @SerializedName("validation_flow")
        private String flow;
        private String email;
        @SerializedName("phone_area")
        private String phoneArea;
        @SerializedName("phone_number")
        private String phoneNumber;

        private ApiContact(String flow, String email, String phoneArea, String phoneNumber) {
            this.flow = flow;
            this.email = email;
            this.phoneArea = phoneArea;
            this.phoneNumber = phoneNumber;
        }
    }
}
