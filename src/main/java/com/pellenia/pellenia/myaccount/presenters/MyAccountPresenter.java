/*
 * Loads and updates the current user through the account repository and passes each result to a
 * weakly held view. Each public request first records itself as the last action, so that
 * retryAction can replay the same call with the same arguments. A success clears that record. A
 * failure leaves it in place and hands the error type to onServiceError. When nothing is pending,
 * retryAction only asks the view to show its content again.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class MyAccountPresenter {

  private interface LastAction {
    void perform();
  }

  public interface MyAccountView {
    void showMyAccountLoading();

    void showNetworkErrorUser();

    void showErrorUser();

    void showUser(User user);

    void updatedUser(Message message);

    void showContent();

    void onSignInRequired();
  }

  private final MyAccountRepository repository;
  private final WeakReference<MyAccountView> view;
  /**
   * The request to replay. It is set before each request and cleared only in success callbacks, so
   * it is still set after any failure.
   */
  private LastAction lastAction;

  public MyAccountPresenter(MyAccountView view, MyAccountRepository repository) {
    this.view = new WeakReference<>(view);
    this.repository = repository;
  }

  public void getUser() {
    MyAccountView myView = view.get();

    if (myView != null) {
      // Recorded before the request is sent, so a failure can be retried. Because of the view
      // check above, nothing is recorded when the view is gone.
      lastAction =
          new LastAction() {
            @Override
            public void perform() {
              getUser();
            }
          };
      myView.showMyAccountLoading();
      repository.getUser(
          false,
          new RepositoryCallback<User>() {
            @Override
            public void onSuccess(User content) {
              lastAction = null;
              MyAccountView myView = view.get();
              if (myView != null) {
                myView.showUser(content);
              }
            }

            @Override
            public void onFailure(RepositoryErrorType type, String msg) {
              onServiceError(type);
            }
          });
    }
  }

  public void updateUser(User user) {
    MyAccountView myView = view.get();

    if (myView != null) {
      // The captured user object is posted again on retry, so the retry sends the same data.
      lastAction =
          new LastAction() {
            @Override
            public void perform() {
              updateUser(user);
            }
          };
      myView.showMyAccountLoading();
      repository.postUserUpdate(
          user,
          new RepositoryCallback<Message>() {
            @Override
            public void onSuccess(Message content) {
              lastAction = null;
              MyAccountView myView = view.get();
              if (myView != null) {
                myView.updatedUser(content);
              }
            }

            @Override
            public void onFailure(RepositoryErrorType type, String msg) {
              onServiceError(type);
            }
          });
    }
  }

  /**
   * NETWORK maps to the network error view and SIGN_IN_REQUIRED to the sign-in prompt. UNKNOWN and
   * any other value map to the generic error.
   */
  private void onServiceError(RepositoryErrorType type) {
    MyAccountView myView = view.get();
    if (myView != null) {
      switch (type) {
        case NETWORK:
          myView.showNetworkErrorUser();
          break;
        case SIGN_IN_REQUIRED:
          myView.onSignInRequired();
          break;
        case UNKNOWN:
        default:
          myView.showErrorUser();
          break;
      }
    }
  }

  /**
   * Replaying calls getUser or updateUser, and each of them sets lastAction again before sending,
   * so a retry that fails can itself be retried. After a success no action is pending, so only the
   * content is shown.
   */
  public void retryAction() {
    if (lastAction != null) {
      lastAction.perform();
    } else {
      if (view.get() != null) {
        view.get().showContent();
      }
    }
  }
}
