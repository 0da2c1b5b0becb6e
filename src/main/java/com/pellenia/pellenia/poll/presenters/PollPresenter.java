/*
 * Validates the user's poll answers and submits them, moving a weakly referenced view through
 * error, loading and finished states. sendPoll rejects the whole list if any answer is invalid.
 * Otherwise doSendPoll shows loading and posts through the repository. Whether the post succeeds
 * or fails, the view is sent home, with the response or with null.
 */
package com.pellenia.pellenia.poll.presenters;

import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.poll.network.models.PostPollResponse;
import com.pellenia.pellenia.poll.repositories.PollRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PollPresenter {

    private final static String LOG_TAG = PollPresenter.class.getSimpleName();

    private final PollRepository repository;

    /**
     * Held weakly so that a pending request does not keep a discarded view alive; every use
     * re-reads it and skips its work when the view is gone.
     */
    private final WeakReference<PollView> view;


    public PollPresenter(PollView view, PollRepository repository) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
    }


    public void sendPoll(List<PollQuestion> questionList) {
        PollView view = this.view.get();
        // If the view is already gone, nothing is validated or sent.
        if (view != null) {
            if (hasError(questionList)) {
                view.showError();
            } else {
                doSendPoll(questionList);
            }
        }
    }


    private boolean hasError(List<PollQuestion> questionList) {
        // Stops at the first invalid answer, so one empty POINTS answer among ten questions is
        // enough to show the error.
        for (PollQuestion question : CollectionUtils.safeIterable(questionList)) {
            if (!question.isValidAnswer()) {
                return true;
            }
        }

        return false;
    }


    private void doSendPoll(List<PollQuestion> questionList) {

        PollView view = this.view.get();
        if (view != null) {
            view.showPollLoading();
        }

        repository.postPoll(questionList, new RepositoryCallback<PostPollResponse>() {
            @Override
            public void onSuccess(PostPollResponse result) {
                PollView view = PollPresenter.this.view.get();
                if (view != null) {
                    view.showHome(result);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorDescription) {
                PollView view = PollPresenter.this.view.get();
                if (view != null) {
                    // A failure is not shown as an error; the view goes home with null, so
                    // showHome must handle a missing response.
                    view.showHome(null);
                }
            }
        });
    }


    /**
     * used by presenter to comunicate with view.
     */
    public interface PollView {

        void showError();

        void showPollLoading();

        void showHome(PostPollResponse postPollResponse);
    }
}
