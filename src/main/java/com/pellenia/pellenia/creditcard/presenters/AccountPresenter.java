/*
 * Loads a card account for a country code and maps the outcome onto the screen states of a View.
 * The view is held weakly and read again in each callback, so a view discarded while the request
 * runs is simply not updated. A successful load always notifies the app rater.
 */
package com.pellenia.pellenia.creditcard.presenters;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.appRater.CreditCardEvent;
import com.pellenia.pellenia.creditcard.network.models.Account;
import com.pellenia.pellenia.creditcard.network.models.ApiError;
import com.pellenia.pellenia.creditcard.repositories.CreditCardRepository;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;

import java.lang.ref.WeakReference;

public class AccountPresenter {

    private final WeakReference<View> weakView;
    private final CreditCardRepository repository;
    private final AppRater appRater;

    public AccountPresenter(View view, CreditCardRepository repository, AppRater appRater) {
        weakView = new WeakReference<>(view);
        this.repository = repository;
        this.appRater = appRater;
    }

    public void loadAccount(String countryCode) {
        final View view = weakView.get();
        // Without a live view, no request starts and no loading state is shown.
        if (view != null) {
            view.showLoadingView();
            repository.getAccount(countryCode, new ServiceWithErrorCallback<Account, ApiError>() {
                @Override
                public void onSuccess(Account account) {
                    final View v = weakView.get();
                    if (v != null) {
                        v.showAccount(account);
                    }

                    // This call sits outside the view check, so the event is posted even after the
                    // screen has gone away.
                    appRater.postEvent(new CreditCardEvent());
                }

                @Override
                public void onFailure(ServiceErrorType type, ApiError error) {
                    final View v = weakView.get();
                    if (v != null) {

                        // The ApiError flags are checked before the error type, so they take
                        // precedence: an error marking identity as not validated shows that screen
                        // even on a NETWORK failure. Only when no flag is set does NETWORK lead to
                        // the network error view and SIGN_IN_REQUIRED lead to sign-in.
                        if (error.isIdentityNotValidated()) {
                            v.showPresentationToValidateIdentity();
                        } else if (error.isIdentityBlocked()) {
                            v.showPresentationBlockedIdentity();
                        } else if (error.hasNoCreditCard()) {
                            v.showPresentation();
                        } else if (type == ServiceErrorType.NETWORK) {
                            v.showNetworkErrorView();
                        } else if (type == ServiceErrorType.SIGN_IN_REQUIRED) {
                            v.showShowSignIn();
                        } else {
                            v.showErrorView();
                        }
                    }
                }
            });
        }
    }

    public interface View {

        void showLoadingView();

        void showPresentation();

        void showPresentationToValidateIdentity();

        void showPresentationBlockedIdentity();

        void showNetworkErrorView();

        void showErrorView();

        void showAccount(Account account);

        void showShowSignIn();
    }
}
