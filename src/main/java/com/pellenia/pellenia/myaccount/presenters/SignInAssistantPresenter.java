/*
 * Signs the user out before a new sign-in. The view first shows its sign-out state, then the
 * repository posts the sign-out. The result either opens the sign-in screen or reports an error as
 * a title and message string resource pair. The view is held weakly and checked before each use.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class SignInAssistantPresenter {

    private final WeakReference<SignInAssistantView> weakView;
    private final MyAccountRepository repository;

    public SignInAssistantPresenter(SignInAssistantView signInAssistantView, MyAccountRepository repository) {
        this.weakView = new WeakReference<>(signInAssistantView);
        this.repository = repository;
    }

    public void startNewSession() {
        // Nothing is requested when the view is already gone.
        if(weakView.get() != null) {
            weakView.get().showSignOutViews();
            repository.postSignOut(new RepositoryCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    if (weakView.get() != null) {
                        weakView.get().openSignInActivity();
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType type, String errorMessage) {
                    if (weakView.get() != null) {
                        // Network failures get their own title and message, and every other error
                        // type uses the generic pair.
                        if(RepositoryErrorType.NETWORK == type){
                            weakView.get().onSignOutError(R.string.sign_out_dialog_error_network_title, R.string.sign_out_dialog_error_network_message);
                        } else {
                            weakView.get().onSignOutError(R.string.sign_out_dialog_error_title, R.string.sign_out_dialog_error_message);
                        }
                    }
                }
            });
        }
    }

    public interface SignInAssistantView {

        void showSignOutViews();
        void onSignOutError(int titleResourceId, int messageResourceId);

        void openSignInActivity();
    }
}
