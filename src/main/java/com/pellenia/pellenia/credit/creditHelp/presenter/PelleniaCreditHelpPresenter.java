/*
 * Connects the credit help screen to its repository. getCreditHelp shows loading, asks the
 * repository for data, and then routes the result to one of the CreditView methods. The view is
 * held only weakly, so each step first checks that it is still there. A collected view makes the
 * call or the result a no-op.
 */
package com.pellenia.pellenia.credit.creditHelp.presenter;

import com.pellenia.pellenia.credit.creditHelp.network.model.PelleniaCreditHelp;
import com.pellenia.pellenia.credit.creditHelp.repositories.PelleniaCreditHelpRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class PelleniaCreditHelpPresenter {

    private final PelleniaCreditHelpRepository repository;
    /**
     * Set once in the constructor. The presenter never keeps a strong reference to the view.
     */
    private WeakReference<CreditView> view;

    /**
     * Interface to update the view
     */
    public interface CreditView {

        void showView(PelleniaCreditHelp pelleniaCredit);

        void showNetworkError();

        void showDetailError();

        void showLoading();

    }

    /**
     * @param view CreditView
     * @param repository PelleniaCreditHelpRepository
     */
    public PelleniaCreditHelpPresenter(CreditView view, PelleniaCreditHelpRepository repository) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
    }

    /**
     * Get credit help from repository
     */
    public void getCreditHelp() {
        // If the view is already gone, nothing happens: loading is not shown and no request is
        // made.
        if (null != view.get()) {
            view.get().showLoading();
            repository.getPelleniaCreditHelp(new RepositoryCallback<PelleniaCreditHelp>() {
                @Override
                public void onSuccess(final PelleniaCreditHelp data) {
                    // The result may arrive after the view is gone, so the check is repeated
                    // inside the callback.
                    if (null != view.get()) {
                        view.get().showView(data);
                    }
                }

                @Override
                public void onFailure(final RepositoryErrorType errorType, final String errorMessage) {
                    // Only NETWORK maps to the network error screen. Every other error type,
                    // including null, shows the generic detail error.
                    if (errorType == RepositoryErrorType.NETWORK) {
                        if (null != view.get()) {
                            view.get().showNetworkError();
                        }
                    } else {
                        if (null != view.get()) {
                            view.get().showDetailError();
                        }
                    }
                }
            });
        }
    }

}
