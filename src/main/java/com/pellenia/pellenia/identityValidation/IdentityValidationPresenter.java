/*
 * Drives an identity-validation flow: a form pre-filled from the account user, then rounds of
 * questions fetched and answered through MyAccountRepository, ending in a validated or blocked
 * result sent to the View. The View is held weakly, so every step fetches it again and does
 * nothing once it is gone. The identity and questions are cached in fields, and setIdentity and
 * setQuestions let a caller restore them so that showForm and showQuestions skip network requests.
 * showForm and fetchUserIfNeeded share two flags: one stops a second user request while one is
 * pending, the other records that the form must be drawn when that request ends.
 */
package com.pellenia.pellenia.identityValidation;

import com.pellenia.pellenia.identityValidation.models.IdentityQuestion;
import com.pellenia.pellenia.identityValidation.models.IdentityValidationAnswer;
import com.pellenia.pellenia.identityValidation.models.IdentityValidationQuestions;
import com.pellenia.pellenia.identityValidation.models.UserIdentity;
import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class IdentityValidationPresenter {

	public interface View {

		void showForm(String firstName, String lastName, String docType, String docNumber, boolean femaleSelected, boolean maleSelected);

		void showQuestions(List<IdentityQuestion> questions);

		void finishWithBlockedIdentity(UserIdentity identity);

		void finishWithValidatedIdentity();

		void showMissingAnswersAlert();

		void showMoreQuestionsAlert();

		void showLoadingDataViews();

		void showErrorLoadingDataViews();

		void scrollToQuestion(IdentityQuestion question);
	}

	/**
	 * Held weakly, so each use calls get() and skips the work when it returns null.
	 */
	private final WeakReference<View> weakView;

	private final MyAccountRepository repository;

	private UserIdentity identity;
	private IdentityValidationQuestions questions;

	/**
	 * True only while a getUser request is pending.
	 */
	private boolean fetchingServerUser;
	/**
	 * Set by showForm so that the pending user request draws the form, or the failure fallback,
	 * when it finishes.
	 */
	private boolean shouldShowFormOnUserFetched;

	public IdentityValidationPresenter(View view, MyAccountRepository repository) {
		weakView = new WeakReference<>(view);
		this.repository = repository;

		fetchingServerUser = false;
		shouldShowFormOnUserFetched = false;
	}

	public void showForm() {
		View view = weakView.get();
		if (view != null) {
			// No identity yet: mark the form as pending and request the user. If a request is
			// already running, fetchUserIfNeeded returns at once and the running request's
			// callback draws the form, because the flag is now set.
			if (identity == null) {
				shouldShowFormOnUserFetched = true;
				view.showLoadingDataViews();
				fetchUserIfNeeded();
			} else {
				showUserIdentity(identity);
			}
		}
	}

	/**
	 * Falls back to any identity set while the request was pending, otherwise shows an empty form
	 * with neither gender selected.
	 */
	private void onUserRetrievedFailed() {
		View view = weakView.get();
		if (view != null) {
			if (identity != null) {
				showUserIdentity(identity);
			} else {
				view.showForm(null, null, null, null, false, false);
			}
		}
	}

	private void showUserIdentity(UserIdentity identity) {
		View view = weakView.get();
		if (view != null) {
			view.showForm(identity.getFirstName(), identity.getLastName(), identity.getDocumentType(), identity.getDocumentNumber(), identity.isFemale(), identity.isMale());
		}
	}

	public void showQuestions() {
		View view = weakView.get();
		if (view != null) {
			// Cached questions take priority, then a fetch using the identity; with neither,
			// nothing happens.
			if (questions != null) {
				doShowQuestions(view, questions);
			} else if (identity != null) {
				getQuestions(view, identity);
			}
		}
	}

	private void doShowQuestions(View view, IdentityValidationQuestions questions) {
		// An empty question list is treated as a blocked identity.
		if (questions.getQuestions().size() > 0) {
			view.showQuestions(questions.getQuestions());
		} else {
			finishValidationWithBlockedIdentity();
		}
	}

	private void getQuestions(View view, UserIdentity identity) {
		view.showLoadingDataViews();
		repository.getIdentityValidationQuestions(identity, new RepositoryCallback<IdentityValidationQuestions>() {
			@Override
			public void onSuccess(IdentityValidationQuestions questions) {
				onQuestionsRetrieved(questions);
			}

			@Override
			public void onFailure(RepositoryErrorType errorType, String message) {
				onRepositoryFail();
			}
		});
	}

	private void onQuestionsRetrieved(IdentityValidationQuestions questions) {
		// Cached before the view check, so a later showQuestions reuses them even if the view was
		// gone when they arrived.
		this.questions = questions;
		View view = weakView.get();
		if (view != null) {
			doShowQuestions(view, questions);
		}
	}

	public void answerQuestions() {
		View view = weakView.get();
		if (view != null && questions != null) {
			List<IdentityQuestion> totalQuestions = questions.getQuestions();
			List<IdentityQuestion> answeredQuestions = questions.getAnsweredQuestions();

			// Submits only when the counts match; for example, 3 answered out of 5 falls through
			// to the missing-answer branch.
			if (answeredQuestions.size() == totalQuestions.size()) {
				view.showLoadingDataViews();
				repository.postIdentityValidationAnswers(answeredQuestions, new RepositoryCallback<IdentityValidationAnswer>() {
					@Override
					public void onSuccess(IdentityValidationAnswer answer) {
						onQuestionsAnswered(answer);
					}

					@Override
					public void onFailure(RepositoryErrorType errorType, String message) {
						onRepositoryFail();
					}
				});
			} else {
				// Finds the first question with no selected option. If none is found, no alert or
				// scroll happens.
				IdentityQuestion question = CollectionUtils.findFirstThatMatches(totalQuestions, new CollectionUtils.Finder<IdentityQuestion>() {
					@Override
					public boolean find(IdentityQuestion item) {
						return item.getSelectedOption() == null;
					}
				});
				if (question != null) {
					view.showMissingAnswersAlert();
					view.scrollToQuestion(question);
				}
			}
		}
	}

	private void onQuestionsAnswered(IdentityValidationAnswer answer) {
		View view = weakView.get();
		if (view != null) {
			// The checks run in order: validated beats blocked, blocked beats more questions, and
			// any other answer is treated as blocked.
			if (answer.isValidated()) {
				view.finishWithValidatedIdentity();
			} else if (answer.isBlocked()) {
				finishValidationWithBlockedIdentity();
			} else if (answer.hasMoreQuestions()) {
				// Replaces the cached round, so the next answerQuestions submits the new
				// questions.
				questions = new IdentityValidationQuestions(answer.getQuestions());
				doShowQuestions(view, questions);
				view.showMoreQuestionsAlert();
			} else {
				finishValidationWithBlockedIdentity();
			}
		}
	}

	public void onFormCompleted(UserIdentity identity) {
		updateIdentity(identity);
		showQuestions();
	}

	private void updateIdentity(UserIdentity identity) {
		// The new identity from the form copies contact info from the previous one before
		// replacing it.
		if (this.identity != null) {
			identity.updateContactInfo(this.identity);
			this.identity = identity;
		} else {
			this.identity = identity;
		}
	}

	private void onRepositoryFail() {
		View view = weakView.get();
		if (view != null) {
			view.showErrorLoadingDataViews();
		}
	}

	public void setIdentity(UserIdentity identity) {
		this.identity = identity;
	}

	public void setQuestions(IdentityValidationQuestions questions) {
		this.questions = questions;
	}

	public void fetchUserIfNeeded() {
		// Skips the request when an identity is already known or a request is still pending.
		if (identity == null && !fetchingServerUser) {
			fetchingServerUser = true;
			repository.getUser(false, new RepositoryCallback<User>() {
				@Override
				public void onSuccess(User user) {
					// Cleared first so that a later call can request the user again.
					fetchingServerUser = false;
					identity = user;

					if (shouldShowFormOnUserFetched) {
						shouldShowFormOnUserFetched = false;
						showUserIdentity(identity);
					}
				}

				@Override
				public void onFailure(RepositoryErrorType errorType, String message) {
					fetchingServerUser = false;
					if (shouldShowFormOnUserFetched) {
						shouldShowFormOnUserFetched = false;
						onUserRetrievedFailed();
					}
				}
			});
		}
	}

	public void onOptionSelected(IdentityQuestion question) {
		View view = weakView.get();
		if (view != null) {
			IdentityQuestion next = findNextUnansweredQuestion(question);
			if (next != null) {
				view.scrollToQuestion(next);
			}
		}
	}

	private void finishValidationWithBlockedIdentity() {
		View view = weakView.get();
		if (view != null) {
			view.finishWithBlockedIdentity(identity);
		}
	}

	/**
	 * Searches circularly, starting at the given question itself. With 4 questions and the given
	 * one at index 2, it checks indices 2, 3, 0, 1 and returns null when all are answered.
	 */
	private IdentityQuestion findNextUnansweredQuestion(IdentityQuestion question) {
		if (questions != null) {
			List<IdentityQuestion> list = questions.getQuestions();
			int start = list.indexOf(question);
			for (int i = 0; i < list.size(); i++) {
				IdentityQuestion next = list.get((start + i) % list.size());
				if (next.getSelectedOption() == null) {
					return next;
				}
			}
		}
		return null;
	}

	public IdentityValidationQuestions getQuestions() {
		return questions;
	}
}
