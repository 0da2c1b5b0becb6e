/*
 * Submits a password change through the account repository and reports the outcome to a weakly
 * held view. On success the view receives the server's message together with the email and new
 * password taken from the submitted request. Failures are routed by error type to a network error,
 * a sign-in prompt or a message view. Nothing is sent if the view is gone when passwordChange is
 * called.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.PasswordChange;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class PasswordChangePresenter {
  public interface PasswordChangeView {
    void showPasswordChangeLoading();

    void onPasswordChangeSuccess(String msg, String email, String password);

    void showPasswordChangeErrorMsg(String msg);

    void onPasswordChangeNetworkError();

    void onSignInRequired();
  }

  private final WeakReference<PasswordChangeView> view;
  private final MyAccountRepository repository;

  public PasswordChangePresenter(PasswordChangeView view, MyAccountRepository repository) {
    this.view = new WeakReference<>(view);
    this.repository = repository;
  }

  public void passwordChange(final PasswordChange passwordChange) {
    PasswordChangeView myView = view.get();

    if (myView != null) {
      myView.showPasswordChangeLoading();
      repository.postPasswordChange(
          passwordChange,
          new RepositoryCallback<Message>() {
            @Override
            public void onSuccess(Message content) {
              // The email and the new password come from the request object, not the response, so
              // the view receives exactly the credentials that were submitted.
              if (view.get() != null) {
                view
                    .get()
                    .onPasswordChangeSuccess(
                        content.getMessage(), passwordChange.getEmail(), passwordChange.getNewPassword());
              }
            }

            @Override
            public void onFailure(RepositoryErrorType type, String msg) {
              PasswordChangeView myView = view.get();
              if (myView != null) {
                // NETWORK and SIGN_IN_REQUIRED have their own callbacks. UNKNOWN and any unlisted
                // type fall through to the message view, which shows the repository's message
                // text.
                switch (type) {
                  case NETWORK:
                    myView.onPasswordChangeNetworkError();
                    break;
                  case SIGN_IN_REQUIRED:
                    myView.onSignInRequired();
                    break;
                  case UNKNOWN:
                  default:
                    myView.showPasswordChangeErrorMsg(msg);
                    break;
                }
              }
            }
          });
    }
  }
}
