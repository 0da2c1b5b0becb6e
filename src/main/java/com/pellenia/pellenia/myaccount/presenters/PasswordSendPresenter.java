/*
 * Asks the account repository to send a password and shows the result on a weakly held view. Every
 * failure, whatever its type, is shown as one error message. The request goes out even when the
 * view is already gone; only the view calls are skipped.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.PasswordSend;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class PasswordSendPresenter {
  public interface PasswordSendView {
    void showPasswordSendLoading();

    void onPasswordSendSuccess(String msg);

    void showPasswordSendErrorMsg(String msg);
  }

  private final WeakReference<PasswordSendView> weakView;
  private final MyAccountRepository repository;

  public PasswordSendPresenter(PasswordSendView view, MyAccountRepository repository) {
    weakView = new WeakReference<>(view);
    this.repository = repository;
  }

  public void passwordSend(PasswordSend passwordSend) {
    PasswordSendView myView = weakView.get();

    if (myView != null) {
      myView.showPasswordSendLoading();
    }
    // This call sits outside the view check, so the request is sent either way. Both callbacks
    // check the view again before using it.
    repository.postPasswordSend(
        passwordSend,
        new RepositoryCallback<Message>() {
          @Override
          public void onSuccess(Message content) {
            PasswordSendView myView = weakView.get();
            if (myView != null) {
              myView.onPasswordSendSuccess(content.getMessage());
            }
          }

          // The error type is ignored, and the repository's message is passed on unchanged.
          @Override
          public void onFailure(RepositoryErrorType type, String msg) {
            PasswordSendView myView = weakView.get();
            if (myView != null) {
              myView.showPasswordSendErrorMsg(msg);
            }
          }
        });
  }
}
