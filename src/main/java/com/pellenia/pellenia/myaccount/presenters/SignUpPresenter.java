/*
 * Submits a sign-up request through the account repository and reports the outcome to a weakly
 * held view. On success the view gets the server message, on a network failure a network message,
 * and on any other failure the error text.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class SignUpPresenter {

    private final WeakReference<SignUpView> weakView;
    private final MyAccountRepository repository;

    public SignUpPresenter(SignUpView signUpView, MyAccountRepository repository) {
        this.weakView = new WeakReference<>(signUpView);
        this.repository = repository;
    }

    public void signUp(SignUpUser signUpUser) {
        SignUpView view = weakView.get();

        // Only the loading state depends on the view; the request below is sent even when the view
        // is already gone.
        if (view != null) {
            view.showSignUpLoading();
        }

        repository.postSignUp(signUpUser, new RepositoryCallback<Message>() {
            @Override
            public void onSuccess(Message result) {
                SignUpView view = weakView.get();
                if (view != null) {
                    // The view receives only the message text from the result.
                    view.onSignUpSuccess(result.getMessage());
                }
            }

            @Override
            public void onFailure(RepositoryErrorType type, String errorMessage) {
                SignUpView view = weakView.get();
                if (view != null) {
                    // Network failures get a fixed message, while other types pass the
                    // repository's error text through.
                    if(type == RepositoryErrorType.NETWORK){
                        view.showSignUpNetworkErrorMessage();
                    } else {
                        view.showSignUpErrorMessage(errorMessage);
                    }
                }
            }
        });
    }

    public interface SignUpView {
        void showSignUpLoading();
        void showSignUpErrorMessage(String msg);

        void onSignUpSuccess(String message);
        void showSignUpNetworkErrorMessage();
    }
}
