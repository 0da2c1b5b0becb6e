/*
 * Requests the first round of identity questions for a user. getQuestions turns the UserIdentity
 * into a JSON body, posts it to me/identity_validation and, on success, maps the API questions to
 * IdentityQuestion objects before calling the caller's callback. A response without questions, or
 * one whose parsed list is empty, is reported as an UNKNOWN failure instead, so callers get
 * IdentityValidationQuestions only when it holds at least one question. Transport and API errors
 * pass through unchanged. The request is stored in the inherited call field before it is enqueued.
 */
package com.pellenia.pellenia.identityValidation.network;

import com.pellenia.pellenia.identityValidation.models.IdentityQuestion;
import com.pellenia.pellenia.identityValidation.models.IdentityValidationQuestions;
import com.pellenia.pellenia.identityValidation.models.UserIdentity;
import com.pellenia.pellenia.identityValidation.network.models.ApiIdentityQuestion;
import com.pellenia.pellenia.identityValidation.network.models.ApiIdentityQuestionsParser;
import com.pellenia.pellenia.myaccount.network.MyAccountService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GetIdentityValidationQuestionsService extends MyAccountService {

    private static final String LOG_TAG = GetIdentityValidationQuestionsService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public GetIdentityValidationQuestionsService(ServiceConfigurator configurator) {
        serviceApi = createService(ServiceApi.class, configurator);
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Every HTTP failure is logged as an exception with URL and message; statusCode is not
        // included.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    /**
     * The caller's callback is wrapped: the inner callback receives the raw ApiQuestions and
     * decides from its content whether to report success or failure.
     */
    public void getQuestions(UserIdentity userIdentity, final ServiceCallback<IdentityValidationQuestions> callback) {
        //noinspection ConstantConditions
        call = serviceApi.getQuestions(createBody(userIdentity));
        call.enqueue(createCallback(new ServiceCallback<ApiQuestions>() {
            @Override
            public void onSuccess(ApiQuestions response) {
                IdentityValidationQuestions validationQuestions = parse(response);
                if (validationQuestions != null) {
                    callback.onSuccess(validationQuestions);
                }
                else {
                    // This case has no API error text, so null is passed.
                    callback.onFailure(ServiceErrorType.UNKNOWN, null);
                }
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String apiError) {
                callback.onFailure(errorType, apiError);
            }
        }));
    }

    private ApiBody createBody(UserIdentity userIdentity) {
        return new ApiBody(userIdentity.getFirstName(), userIdentity.getLastName(),
                userIdentity.getDocumentType(), userIdentity.getDocumentNumber(),
                userIdentity.isMale() ? "MALE" : "FEMALE"
        );
    }

    /**
     * Returns null both for a missing questions array and for an empty parsed list; getQuestions
     * treats either as a failure.
     */
    private IdentityValidationQuestions parse(ApiQuestions response) {
        if (response.questions == null) {
            return null;
        }
        List<IdentityQuestion> questions = ApiIdentityQuestionsParser.parseQuestions(response.questions);
        if (CollectionUtils.isNotEmpty(questions)) {
            return new IdentityValidationQuestions(questions);
        }
        return null;
    }

    private interface ServiceApi {
        @POST("me/identity_validation")
        Call<ApiQuestions> getQuestions(@Body ApiBody body);
    }

    /**
     * Request body. Fields with Gson's SerializedName use those JSON keys; gender has none, so its
     * field name is used as the key.
     */
    private static class ApiBody {
        @SerializedName("first_name")
        private final String firstName;
        @SerializedName("last_name")
        private final String lastName;
        @SerializedName("doc_type")
        private final String docType;
        @SerializedName("doc_number")
        private final String docNumber;
        private final String gender;

        private ApiBody(String firstName, String lastName, String docType, String docNumber, String gender) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.docType = docType;
            this.docNumber = docNumber;
            this.gender = gender;
        }
    }

    /**
     * Only the questions field is read from the reply; it stays null when the JSON has no
     * questions key.
     */
    private static class ApiQuestions {
        private List<ApiIdentityQuestion> questions;
    }
}
