/*
 * Fetches the risk questions for a cart and validates them into a RiskQuestions model before the
 * caller sees them. On success the raw ApiQuestions goes through parseQuestions, which checks the
 * top-level fields and the owner, then builds the questions through parseQuestionList, which in
 * turn builds each question's options through parseQuestionOptions. Any failed check makes
 * parseQuestions return null, and getQuestions then reports a failure instead of a success.
 * Network failures are forwarded unchanged.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.checkout.models.RiskQuestion;
import com.pellenia.pellenia.checkout.models.RiskQuestionOption;
import com.pellenia.pellenia.checkout.models.RiskQuestions;
import com.pellenia.pellenia.checkout.models.RiskQuestionsOwner;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetRiskQuestionsService extends AbstractService {

	private static final String LOG_TAG = GetRiskQuestionsService.class.getSimpleName();

	private final ServiceApi serviceApi;

	public GetRiskQuestionsService(ServiceConfigurator serviceConfigurator) {
		serviceApi = createService(ServiceApi.class, serviceConfigurator);
	}

	public void getQuestions(String cartId, final ServiceCallback<RiskQuestions> callback) {
		call = serviceApi.getQuestions(cartId);
		call.enqueue(createCallback(new ServiceCallback<ApiQuestions>() {
			@Override
			public void onSuccess(ApiQuestions apiQuestions) {
				// A null result means a required field was missing or empty, and it is reported as
				// ServiceErrorType.UNKNOWN with an empty message. Example: an owner with an empty
				// gender yields null here, so the caller gets onFailure(UNKNOWN, "").
				RiskQuestions questions = parseQuestions(apiQuestions);

				if (questions != null) {
					callback.onSuccess(questions);
				} else {
					callback.onFailure(ServiceErrorType.UNKNOWN, "");
				}
			}

			@Override
			public void onFailure(ServiceErrorType type, String message) {
				callback.onFailure(type, message);
			}
		}));
	}

	@Override
	protected void logHttpFailure(String url, String message, int statusCode) {
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
	}

	private interface ServiceApi {
		@GET("carts/{id}/questions")
		Call<ApiQuestions> getQuestions(@Path("id") String cartId);
	}

	private RiskQuestions parseQuestions(ApiQuestions apiQuestions) {
		// Requires a non-empty cartId and lote and an owner that is present.
		if (StringUtils.isNotEmpty(apiQuestions.cartId) && StringUtils.isNotEmpty(apiQuestions.lote) && apiQuestions.owner != null) {
			// Owner name, document and gender must all be non-empty. Because the same three fields
			// are checked here, parseQuestionsOwner below cannot return null on this path.
			if (StringUtils.isNotEmpty(apiQuestions.owner.name) && StringUtils.isNotEmpty(apiQuestions.owner.document) && StringUtils.isNotEmpty(apiQuestions.owner.gender)) {
				final List<RiskQuestion> riskQuestions = parseQuestionList(apiQuestions.questions);
				final RiskQuestionsOwner riskQuestionsOwner = parseQuestionsOwner(apiQuestions.owner);

				// The mapped list must exist and hold at least one entry; a missing questions
				// array yields null and therefore a failure.
				if (riskQuestions != null && riskQuestionsOwner != null && riskQuestions.size() > 0) {
					return new RiskQuestions(apiQuestions.cartId, riskQuestionsOwner, apiQuestions.lote, riskQuestions);
				}
			}
		}

		return null;
	}

	/**
	 * Returns null unless all three owner fields are non-empty.
	 */
	private RiskQuestionsOwner parseQuestionsOwner(ApiOwner apiOwner) {
		if (StringUtils.isNotEmpty(apiOwner.name) && StringUtils.isNotEmpty(apiOwner.document) && StringUtils.isNotEmpty(apiOwner.gender)) {
			return new RiskQuestionsOwner(apiOwner.name, apiOwner.document, apiOwner.gender);
		}

		return null;
	}

	/**
	 * A null input yields null, which parseQuestions treats as a failure. Each entry maps either
	 * to a RiskQuestion or, when invalid, to null.
	 */
	private List<RiskQuestion> parseQuestionList(List<ApiQuestion> apiQuestions) {
		if (apiQuestions == null) {
			return null;
		}

		return CollectionUtils.mapToList(apiQuestions, false, new CollectionUtils.Function<ApiQuestion, RiskQuestion>() {
			@Override
			public RiskQuestion apply(ApiQuestion apiQuestion) {
				// A question is built only when it has a non-empty id and text and at least one
				// option from parseQuestionOptions; otherwise the function returns null.
				if (apiQuestion != null && StringUtils.isNotEmpty(apiQuestion.id) && StringUtils.isNotEmpty(apiQuestion.question)) {
					final List<RiskQuestionOption> questionOptions = parseQuestionOptions(apiQuestion.options);

					if (questionOptions != null && questionOptions.size() > 0) {
						return new RiskQuestion(apiQuestion.id, apiQuestion.question, questionOptions);
					}
				}

				return null;
			}
		});
	}

	private List<RiskQuestionOption> parseQuestionOptions(List<ApiOption> apiOptions) {
		if (apiOptions == null) {
			return null;
		}

		return CollectionUtils.mapToList(apiOptions, false, new CollectionUtils.Function<ApiOption, RiskQuestionOption>() {
			@Override
			public RiskQuestionOption apply(ApiOption apiOption) {
				// An option needs both a non-empty id and non-empty option text, or the function
				// returns null.
				if (apiOption != null && StringUtils.isNotEmpty(apiOption.id) && StringUtils.isNotEmpty(apiOption.option)) {
					return new RiskQuestionOption(apiOption.id, apiOption.option);
				}

				return null;
			}
		});

	}

	// Network Models ----------------------------------------------------------------------------------------------------------------------------------------------------------------

	private static class ApiQuestions {
		/**
		 * cart_id maps to cartId; the other fields use their own names as JSON keys under Gson's
		 * default naming.
		 */
		@SerializedName("cart_id")
		private String cartId;
		private String lote;
		private ApiOwner owner;
		private List<ApiQuestion> questions;
	}

	private static class ApiOwner {
		private String name;
		private String document;
		private String gender;
	}

	private static class ApiQuestion {
		private String id;
		private String question;
		private List<ApiOption> options;
	}

	private static class ApiOption {
		private String id;
		private String option;
	}
}
