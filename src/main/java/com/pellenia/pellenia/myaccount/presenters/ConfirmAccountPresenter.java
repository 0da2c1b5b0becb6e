/*
 * Sends a confirmation code to the account repository and reports the result to a view that is
 * held only weakly, so a view that has been discarded gets no calls. confirmAccount shows the
 * loading state and starts the request. A success is passed to onAccountConfirmed, which checks
 * the credentials repository to choose between the two success callbacks. Failures are split into
 * a network error and a general error that carries the repository's message. The code is fixed at
 * construction, so every confirmAccount call resends the same code.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class ConfirmAccountPresenter {
  public interface ConfirmAccountView {
    void showAsLoading();

    void showConfirmationErrorView(String msg);

    void showConfirmationNetworkErrorView();

    void onAccountConfirmedSignedIn();

    void onAccountConfirmed();
  }

  /**
   * Held weakly so the presenter does not keep the view alive; each use calls get() again because
   * the view may be collected between the request and its callback.
   */
  private final WeakReference<ConfirmAccountView> weakView;
  private final MyAccountRepository repository;
  private final UserSignCredentialsRepository credentials;
  private final String confirmationCode;

  public ConfirmAccountPresenter(
      ConfirmAccountView view,
      MyAccountRepository repository,
      UserSignCredentialsRepository credentials,
      String code) {
    weakView = new WeakReference<>(view);
    this.repository = repository;
    this.credentials = credentials;
    confirmationCode = code;
  }

  /**
   * If the view is already gone, nothing happens at all, not even the request.
   */
  public void confirmAccount() {
    if (weakView.get() != null) {
      weakView.get().showAsLoading();
      repository.getConfirmAccount(
          confirmationCode,
          new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void content) {
              onAccountConfirmed();
            }

            @Override
            public void onFailure(RepositoryErrorType type, String msg) {
              if (weakView.get() != null) {
                if (type == RepositoryErrorType.NETWORK) {
                  weakView.get().showConfirmationNetworkErrorView();
                } else {
                  weakView.get().showConfirmationErrorView(msg);
                }
              }
            }
          });
    }
  }

  /**
   * Whether a user is signed in is read when the success arrives, not when the request was sent.
   */
  private void onAccountConfirmed() {
    if (weakView.get() != null) {
      if (credentials.isUserSigned()) {
        weakView.get().onAccountConfirmedSignedIn();
      } else {
        weakView.get().onAccountConfirmed();
      }
    }
  }
}
