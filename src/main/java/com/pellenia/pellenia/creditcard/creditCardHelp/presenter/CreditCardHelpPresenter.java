/*
 * Presenter for the credit card help screen that shows loading, asks the repository for help data
 * and routes the result to the view. The view is held weakly and checked before every call. If the
 * view is gone when the callback arrives, the update is simply skipped.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.presenter;

import com.pellenia.pellenia.creditcard.creditCardHelp.network.Models.CreditCardHelp;
import com.pellenia.pellenia.creditcard.creditCardHelp.repositories.CreditCardHelpRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class CreditCardHelpPresenter {

    private final CreditCardHelpRepository repository;
    /**
     * The reference is weak so that a pending repository callback does not keep the view alive.
     */
    private WeakReference<CreditCardView> view;

    public CreditCardHelpPresenter(CreditCardView view, CreditCardHelpRepository repository) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
    }

    public void getCreditHelpService(){
        if (view.get() != null)
            view.get().showLoading();
        repository.getCreditCardHelp(new RepositoryCallback<CreditCardHelp>() {
            @Override
            public void onSuccess(CreditCardHelp object) {
                if (view.get() != null )
                    view.get().showView(object);
            }

            @Override
            public void onFailure(RepositoryErrorType repositoryErrorType, String errorMessage) {
                // Only NETWORK errors get the network message, and every other error type falls to
                // showDetailError. The errorMessage is not passed on to the view.
                if (repositoryErrorType ==  RepositoryErrorType.NETWORK) {
                    if (view.get() != null)
                        view.get().showNetworkError();
                } else {
                    if (view.get() != null)
                        view.get().showDetailError();
                }
            }
        });
    }

    public interface CreditCardView{
        void showNetworkError();
        void showDetailError();
        void showLoading();
        void showView(CreditCardHelp creditCardHelp);
    }
}
