/*
 * Sends a cart's risk-question answers to carts/{cartId}/answers, together with the loteId and
 * owner, without reporting back to the caller. postAnswers turns each RiskAnswer into an answer id
 * and question id pair. It stores the call in the inherited call field and enqueues it with a
 * callback that only writes log lines.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.checkout.models.RiskAnswer;
import com.pellenia.pellenia.checkout.models.RiskQuestionsOwner;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class PostRiskQuestionAnswersService extends AbstractService {

    private static final String LOG_TAG = PostRiskQuestionAnswersService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public PostRiskQuestionAnswersService(ServiceConfigurator serviceConfigurator) {
        this.serviceApi = createService(ServiceApi.class, serviceConfigurator);
    }


  /**
   * Fire and forget: the caller gets no callback, so the outcome shows only in the logs.
   */
  public void postAnswers(String cartId, String loteId, RiskQuestionsOwner owner, List<RiskAnswer> answers) {
      call = serviceApi.postAnswers(cartId, new ApiAnswers(loteId, owner, parseAnswers(answers)));
      call.enqueue(createLoggerCallback());
  }

    private Callback<Void> createLoggerCallback() {
        return new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Logger.d(LOG_TAG, "Post Risk Questions Answers - Success");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Logger.e(LOG_TAG, String.format("Post Risk Questions Answers - Fail: %s", t.getMessage()));
            }
        };
    }

    /**
     * Each answer becomes an ApiAnswer with the same answer and question ids, and a null entry in
     * the list maps to null.
     */
    private List<ApiAnswer> parseAnswers(List<RiskAnswer> answers) {

        return CollectionUtils.mapToList(answers, false, new CollectionUtils.Function<RiskAnswer, ApiAnswer>() {
            @Override
            public ApiAnswer apply(RiskAnswer riskAnswerModel) {

                if (riskAnswerModel != null ) {
                    return new ApiAnswer(riskAnswerModel.getAnswerId(), riskAnswerModel.getQuestionId());
                } else {
                    return null;
                }
            }
        });
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }


    private interface ServiceApi {
        @POST("carts/{cartId}/answers")
        Call<Void> postAnswers(@Path("cartId") String cartId, @Body ApiAnswers answers);
    }


    /**
     * Body keyed lote, owner and answers; the owner model is serialized as given.
     */
    private static class ApiAnswers {
        private String lote;
        private RiskQuestionsOwner owner;
        private List<ApiAnswer> answers;

        private ApiAnswers(String lote, RiskQuestionsOwner owner, List<ApiAnswer> answers) {
            this.lote = lote;
            this.owner = owner;
            this.answers = answers;
        }
    }


    /**
     * One answer, sent as answer_id and question_id.
     */
    private static class ApiAnswer {
        @SerializedName("answer_id")
        private String answerId;
        @SerializedName("question_id")
        private String questionId;

        private ApiAnswer(String answerId, String questionId) {
            this.answerId = answerId;
            this.questionId = questionId;
        }
    }


}
