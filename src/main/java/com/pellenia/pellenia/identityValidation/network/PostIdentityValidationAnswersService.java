/*
 * Submits the user's chosen answers and interprets the server's verdict. postAnswers turns each
 * question with a selection into a pair of question id and option id, sends the pairs with PUT to
 * me/identity_validation, and turns the reply into an IdentityValidationAnswer. Whenever the HTTP
 * call succeeds the reply reaches onSuccess. The status string and the follow-up questions then
 * decide whether the user is validated, blocked, or must answer another round.
 */
package com.pellenia.pellenia.identityValidation.network;

import com.pellenia.pellenia.identityValidation.models.IdentityQuestion;
import com.pellenia.pellenia.identityValidation.models.IdentityValidationAnswer;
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
import retrofit2.http.PUT;

public class PostIdentityValidationAnswersService extends MyAccountService {

    private static final String LOG_TAG = PostIdentityValidationAnswersService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public PostIdentityValidationAnswersService(ServiceConfigurator configurator) {
        serviceApi = createService(ServiceApi.class, configurator);
    }

    public void postAnswers(List<IdentityQuestion> questions, final ServiceCallback<IdentityValidationAnswer> callback) {
        call = serviceApi.postAnswers(toAnswers(questions));
        call.enqueue(createCallback(new ServiceCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult response) {
                callback.onSuccess(parseAnswer(response));
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String apiError) {
                callback.onFailure(errorType, apiError);
            }
        }));
    }

    private ApiAnswers toAnswers(List<IdentityQuestion> questions) {
        return new ApiAnswers(CollectionUtils.mapToList(questions, false, new CollectionUtils.Function<IdentityQuestion, ApiAnswer>() {
            @Override
            public ApiAnswer apply(IdentityQuestion question) {
                // A null question, or one without a selected option, maps to null instead of an
                // answer.
                if (question == null || question.getSelectedOption() == null) {
                    return null;
                }
                // Argument order matters: the ApiAnswer constructor takes the question id first
                // and the option id second, the reverse of its field order.
                return new ApiAnswer(question.getId(), question.getSelectedOption().getId());
            }
        }));
    }

    private IdentityValidationAnswer parseAnswer(ApiResult response) {

        // Status is matched case-insensitively. A null status matches neither value, because
        // equalsIgnoreCase returns false for null.
        boolean validated = "VALID".equalsIgnoreCase(response.status);

        boolean blocked = "BLOCKED".equalsIgnoreCase(response.status);

        List<IdentityQuestion> moreQuestions = ApiIdentityQuestionsParser.parseQuestions(response.questions);

        // Any status other than VALID or BLOCKED that comes with no follow-up questions is treated
        // as blocked, so the user is never left with nothing to answer. Example: status PENDING
        // with an empty more_questions list gives validated false and blocked true.
        if (!validated && !blocked && CollectionUtils.isNullOrEmpty(moreQuestions)) {
            blocked = true;
        }

        return new IdentityValidationAnswer(validated, blocked, moreQuestions);
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface ServiceApi {
        @PUT("me/identity_validation")
        Call<ApiResult> postAnswers(@Body ApiAnswers answers);
    }

    private static class ApiResult {
        private String status;
        @SerializedName("more_questions")
        private List<ApiIdentityQuestion> questions;
    }

    private static class ApiAnswers {
        private List<ApiAnswer> answers;

        private ApiAnswers(List<ApiAnswer> answers) {
            this.answers = answers;
        }
    }

    private static class ApiAnswer {
        @SerializedName("answer_id")
        private final String answerId;
        @SerializedName("question_id")
        private final String questionId;

        private ApiAnswer(String questionId, String answerId) {
            this.answerId = answerId;
            this.questionId = questionId;
        }
    }
}
