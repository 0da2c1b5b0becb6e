/*
 * Drives the landing screen. getLanding shows the loading state, asks the repository for the
 * landing and, when the callback fires, shows either the landing or an error. The callback can run
 * after the screen has closed, so each step reads the view again and drops the update when it is
 * null. The repository request is still made when the view is already gone; only the view calls
 * are skipped.
 */
package com.pellenia.pellenia.landing.presenter;

import com.pellenia.pellenia.landing.models.Landing;
import com.pellenia.pellenia.landing.repositories.LandingsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

/**
 * Loads a landing and hands it to the view. The view is held weakly so a pending request does not
 * keep a closed screen alive; every view call is skipped once it is gone.
 */
public class LandingPresenter {

    private final WeakReference<LandingView> mWeakView;
    private final LandingsRepository mRepository;

    public LandingPresenter(LandingView view, LandingsRepository repository) {
        mWeakView = new WeakReference<>(view);
        mRepository = repository;
    }

    public void getLanding(String landingId) {
        LandingView view = mWeakView.get();
        if (view != null) {
            view.showLoading();
        }
        // Loading is shown before the request starts, so a repository that answers at once still
        // has its result replace the loading state.
        mRepository.getLanding(landingId, new RepositoryCallback<Landing>() {
            @Override
            public void onSuccess(Landing landing) {
                LandingView view = mWeakView.get();
                if (view != null) {
                    view.showView(landing);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorDescription) {
                LandingView view = mWeakView.get();
                if (view != null) {
                    // Only NETWORK gets the network message; every other error type, and a null
                    // one, shows the detail error.
                    if (errorType == RepositoryErrorType.NETWORK) {
                        view.showNetworkError();
                    } else {
                        view.showDetailError();
                    }
                }
            }
        });
    }

    public interface LandingView {

        void showView(Landing landing);

        void showNetworkError();

        void showDetailError();

        void showLoading();
    }
}
