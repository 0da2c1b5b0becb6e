/*
 * Loads the signed-in user's purchases, keeps the returned container, and updates that container's
 * identity-validation state as the identity flow reports back. loadContent fetches only for a
 * signed-in user and otherwise asks the view to request sign-in. A successful load stores the
 * container, picks the list view or the empty view, and posts a purchases event to the app rater.
 * The identity methods work on the stored container, so they change nothing until a load has
 * succeeded and stored one.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.appRater.MyPurchasesEvent;
import com.pellenia.pellenia.myaccount.models.PurchaseContainer;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.lang.ref.WeakReference;

public class PurchasesPresenter {
  public interface View {
    void onWillLoadPurchases();

    void onPurchasesRetrieved();

    void onEmptyPurchasesRetrieved();

    void onPurchasesLoadError();

    void onPurchasesLoadNetworkError();

    void onPurchasesSignInError();

    void requestSignIn();

    void onStartIdentityValidation();

    void onStartIdentityBlockedValidation();

    void showBlockedIdentityContactSentView();

    void showEmptyPurchaseValidateIdentityView();
  }

  private final WeakReference<View> weakView;
  private final MyAccountRepository repository;
  private final AppRater appRater;
  /**
   * The last container from a successful load. It is null before the first load and is replaced
   * only when the view still exists at success time.
   */
  private PurchaseContainer purchases;

  public PurchasesPresenter(View view, MyAccountRepository repository, AppRater appRater) {
    weakView = new WeakReference<>(view);
    this.repository = repository;
    this.appRater = appRater;
  }

  public void loadContent() {
    View view = weakView.get();

    if (view != null) {
      view.onWillLoadPurchases();

      if (repository.isUserSignedIn()) {
        repository.getPurchases(
            new RepositoryCallback<PurchaseContainer>() {
              @Override
              public void onSuccess(PurchaseContainer content) {
                onPurchaseLoaded(content);
              }

              @Override
              public void onFailure(RepositoryErrorType type, String msg) {
                onPurchaseFailure(type);
              }
            });
      } else {
        view.requestSignIn();
      }
    }
  }

  /**
   * NETWORK and SIGN_IN_REQUIRED get their own views; every other type gets the generic load
   * error.
   */
  private void onPurchaseFailure(RepositoryErrorType type) {
    View myView = weakView.get();
    if (myView != null) {
      if (type == RepositoryErrorType.NETWORK) {
        myView.onPurchasesLoadNetworkError();
      } else if (type == RepositoryErrorType.SIGN_IN_REQUIRED) {
        myView.onPurchasesSignInError();
      } else {
        myView.onPurchasesLoadError();
      }
    }
  }

  /**
   * The container is stored only if the view still exists, but the rating event is posted in
   * either case.
   */
  private void onPurchaseLoaded(PurchaseContainer content) {
    View view = weakView.get();
    if (view != null) {
      purchases = content;
      if (CollectionUtils.isNotEmpty(purchases.getItems())) {
        view.onPurchasesRetrieved();
      } else {
        view.onEmptyPurchasesRetrieved();

        // The validate-identity prompt is considered only for an empty list; when there are items,
        // this path never shows it.
        if (content.shouldShowValidateIdentity()) {
          view.showEmptyPurchaseValidateIdentityView();
        }
      }
    }

    appRater.postEvent(new MyPurchasesEvent());
  }

  public PurchaseContainer getPurchases() {
    return purchases;
  }

  public void onIdentityValidated() {
    if (purchases != null) {
      purchases.validateIdentity();
    }
  }

  /**
   * The container is marked invalid even if the view is gone. The contact-sent view appears only
   * when shouldNotify is true.
   */
  public void onIdentityBlocked(boolean shouldNotify) {
    if (purchases != null) {
      purchases.invalidateIdentity();
    }

    View myView = weakView.get();
    if (myView != null) {
      if (shouldNotify) {
        myView.showBlockedIdentityContactSentView();
      }
    }
  }

  /**
   * The two checks are independent, so a container reporting both states makes the view receive
   * both calls. Nothing happens before a container has been stored.
   */
  public void onValidateIdentity() {
    View myView = weakView.get();

    if (myView != null && purchases != null) {
      if (purchases.isIdentityNotValidated()) {
        myView.onStartIdentityValidation();
      }
      if (purchases.isIdentityBlocked()) {
        myView.onStartIdentityBlockedValidation();
      }
    }
  }
}
