/*
 * Posts a password-recovery request built from the email given at construction and the password
 * passed to recoverPassword, then tells a weakly held view whether it worked. The same request
 * object is reused across calls, and only its password is replaced each time. Network failures
 * have their own view; every other failure shows the general recovery error.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.myaccount.models.RecoverPassword;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;

public class RecoverPasswordPresenter {
  public interface RecoverPasswordView {
    void showAsLoading();

    void showRecoverErrorView();

    void showRecoverNetworkErrorView();

    void onPasswordRecovered(String password);
  }

  private WeakReference<RecoverPasswordView> weakView;
  private MyAccountRepository repository;
  private RecoverPassword recovery;

  public RecoverPasswordPresenter(RecoverPasswordView view, MyAccountRepository repository, String email) {
    weakView = new WeakReference<>(view);
    this.repository = repository;
    recovery = new RecoverPassword(email);
  }

  public void recoverPassword(final String password) {
    // Without a view, or with a password that StringUtils reports as empty, nothing is sent and
    // the view is not told.
    if (weakView.get() != null && StringUtils.isNotEmpty(password)) {
      // The password is written onto the shared request object before it is posted.
      recovery.setPassword(password);
      weakView.get().showAsLoading();
      repository.postRecoverPassword(
          recovery,
          new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void content) {
              if (weakView.get() != null) {
                // The view receives the password argument of this call, not a value read back from
                // the shared request object.
                weakView.get().onPasswordRecovered(password);
              }
            }

            @Override
            public void onFailure(RepositoryErrorType type, String msg) {
              if (type == RepositoryErrorType.NETWORK) {
                if (weakView.get() != null) {
                  weakView.get().showRecoverNetworkErrorView();
                }
              } else {
                if (weakView.get() != null) {
                  weakView.get().showRecoverErrorView();
                }
              }
            }
          });
    }
  }
}
