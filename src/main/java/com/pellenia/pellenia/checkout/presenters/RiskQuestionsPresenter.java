/*
 * Runs the risk-questions step of checkout. It loads the questions from the repository, or takes a
 * saved set through restoreQuestions, and hands them to the View. As options are picked or
 * cleared, it scrolls to the next unanswered question. On continue it posts the answers and moves
 * to the thanks screen. The loaded RiskQuestions is the shared state: onContinue and the scroll
 * helpers do nothing until it is set, while onContinueConfirmed still shows thanks without it. An
 * empty list or a failed load is logged as an exception and goes straight to thanks.
 */
package com.pellenia.pellenia.checkout.presenters;

import com.pellenia.pellenia.checkout.models.RiskQuestion;
import com.pellenia.pellenia.checkout.models.RiskQuestionOption;
import com.pellenia.pellenia.checkout.models.RiskQuestions;
import com.pellenia.pellenia.checkout.models.thanks.ThanksTrackingData;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.views.adapters.RiskQuestionsAdapter;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class RiskQuestionsPresenter implements RiskQuestionsAdapter.Listener {

    private static final String LOG_TAG = RiskQuestionsPresenter.class.getSimpleName();
    private final ThanksTrackingData trackingData;
    /**
     * Weak reference, so the presenter never keeps the view reachable; every method re-reads it
     * and does nothing on the view when it is null.
     */
    private final WeakReference<View> weakView;
    private final CheckoutRepository repository;
    /**
     * Null until onQuestionsLoaded runs from a fetch or a restore.
     */
    private RiskQuestions questions;

    public RiskQuestionsPresenter(View view, ThanksTrackingData trackingData, CheckoutRepository repository) {
        this.weakView = new WeakReference<>(view);
        this.trackingData = trackingData;
        this.repository = repository;
    }

    public void fetchQuestions() {
        View view = weakView.get();
        // If the view is already gone, no request is made at all.
        if (view != null) {
            view.showLoadingQuestionsViews();
            repository.getRiskQuestions(new RepositoryCallback<RiskQuestions>() {
                @Override
                public void onSuccess(RiskQuestions data) {
                    // The reason text is used only when the returned set has zero questions.
                    onQuestionsLoaded(data, "no questions were retrieved");
                }

                @Override
                public void onFailure(RepositoryErrorType type, String message) {
                    // The error type and message are dropped; the user is sent to thanks as if
                    // there were no questions.
                    onLoadRiskQuestionsFail();
                }
            });
        }
    }

    public void onExitRequest() {
        View view = weakView.get();
        if (view != null) {
            view.showReminderQuestionsDialog();
        }
    }

    public void restoreQuestions(RiskQuestions savedQuestions) {
        onQuestionsLoaded(savedQuestions, "no questions saved in restored instance");
    }

    private void onQuestionsLoaded(RiskQuestions questions, String exceptionReason) {
        // Stored before the view check, so getQuestions returns the set for saving even when the
        // view has gone.
        this.questions = questions;
        View view = weakView.get();
        if (view != null) {
            if (questions.getQuestionsSize() > 0) {
                view.showQuestionsViews(questions.getQuestions());
            } else {
                logExceptionReason(exceptionReason);
                showThanksView();
            }
        }
    }

    private void showThanksView() {
        View view = weakView.get();
        if (view != null) {
            view.showThanksView(trackingData);
        }
    }

    private void logExceptionReason(String exceptionReason) {
        // The RuntimeException is only built for logging and is never thrown.
        Logger.exception(LOG_TAG, new RuntimeException("Risk Questions were requested but " + exceptionReason));
    }

    private void onLoadRiskQuestionsFail() {
        logExceptionReason("request questions failed");
        showThanksView();
    }

    public void onContinue() {
        View view = weakView.get();
        if (view == null || questions == null) {
            return;
        }
        int answeredQuestionsSize = questions.getAnsweredQuestionsSize();
        // Continue is direct only when every question is answered; for example, with 3 of 5
        // answered, the reminder dialog opens instead.
        if (answeredQuestionsSize == questions.getQuestionsSize()) {
            view.trackEvent("QuestionsAnswered", answeredQuestionsSize + "/" + questions.getQuestionsSize());
            repository.postRiskAnswers(questions);
            showThanksView();
        } else {
            onExitRequest();
        }
    }

    /**
     * Runs after the user confirms leaving early, for example "2/5" is tracked and the two answers
     * are posted; with 0 answered, nothing is posted but thanks still shows.
     */
    public void onContinueConfirmed() {
        View view = weakView.get();
        if (view == null) {
            return;
        }
        if (questions != null) {
            int answeredQuestionsSize = questions.getAnsweredQuestionsSize();
            view.trackEvent("QuestionsAnswered", answeredQuestionsSize + "/" + questions.getQuestionsSize());
            if (answeredQuestionsSize > 0) {
                repository.postRiskAnswers(questions);
            }
        }
        showThanksView();
    }


    @Override
    public void onOptionSelected(RiskQuestion question, RiskQuestionOption option) {
        question.setSelectedOption(option);
        showNextUnansweredQuestion(question);
    }

    @Override
    public void onOptionCancelled(RiskQuestion question) {
        question.setSelectedOption(null);
        // After an answer is cleared, focus stays on that same question rather than moving on.
        showCurrentUnansweredQuestion(question);
    }

    private void showCurrentUnansweredQuestion(RiskQuestion currentQuestion) {
        View view = weakView.get();
        if (view != null && questions != null) {
            view.scrollToQuestion(currentQuestion);
        }
    }

    private void showNextUnansweredQuestion(RiskQuestion currentQuestion) {
        View view = weakView.get();
        if (view != null && questions != null) {
            List<RiskQuestion> questions = this.questions.getQuestions();
            int startIndex = questions.indexOf(currentQuestion);
            // A question not in the loaded list gives -1 and causes no scroll.
            if (startIndex != -1) {
                RiskQuestion nextUnanswered = findNextUnansweredQuestion(questions, startIndex);
                if (nextUnanswered != null) {
                    view.scrollToQuestion(nextUnanswered);
                }
            }
        }
    }

    /**
     * Circular search that starts at startIndex itself; with 4 questions and startIndex 2, it
     * checks indices 2, 3, 0, 1. The question just answered is skipped because its option is set,
     * and null means every question is answered.
     */
    private RiskQuestion findNextUnansweredQuestion(List<RiskQuestion> questions, int startIndex) {
        for (int i = 0; i < questions.size(); i++) {
            int current = (startIndex + i) % questions.size();
            RiskQuestion next = questions.get(current);
            if (next.getSelectedOption() == null) {
                return next;
            }
        }
        return null;
    }

    /**
     * Exposed so the caller can save the state and hand it back to restoreQuestions.
     */
    public RiskQuestions getQuestions() {
        return questions;
    }

    public interface View {
        void showLoadingQuestionsViews();

        void showQuestionsViews(List<RiskQuestion> questions);

        void showThanksView(ThanksTrackingData thanksTrackingData);

        void showReminderQuestionsDialog();

        void scrollToQuestion(RiskQuestion question);

        void trackEvent(String category, String action);
    }
}
