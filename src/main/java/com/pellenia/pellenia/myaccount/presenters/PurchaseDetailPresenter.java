/*
 * Shows a single purchase. If a purchase object is passed in, it is shown directly; otherwise the
 * purchase is fetched by id from the account repository. The fetch runs only for a signed-in user,
 * and a signed-out user is sent to the sign-in view without a request. Failures are split into
 * network, sign-in-required and general error views, each shown only if the weakly held view still
 * exists.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.myaccount.models.Purchase;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class PurchaseDetailPresenter {
  public interface View {
    void showPurchaseLoadingView();

    void showPurchaseErrorView();

    void showPurchaseNetworkErrorView();

    void showSignInRequiredView();

    void showPurchase(Purchase purchase);

    void showSignInView();
  }

  private final WeakReference<View> weakView;
  private final MyAccountRepository repository;

  public PurchaseDetailPresenter(View weakView, MyAccountRepository repository) {
    this.weakView = new WeakReference<>(weakView);
    this.repository = repository;
  }

  /**
   * A non-null purchase takes precedence and purchaseId is then ignored; no loading view is shown
   * on that path.
   */
  public void loadPurchase(Purchase purchase, String purchaseId) {
    View view = weakView.get();

    if (view != null) {
      if (purchase != null) {
        view.showPurchase(purchase);
      } else {
        doLoadPurchase(purchaseId, view);
      }
    }
  }

  private void doLoadPurchase(String purchaseId, View view) {
    // Loading is shown before the sign-in check, so on the signed-out path the sign-in view
    // replaces it.
    view.showPurchaseLoadingView();

    if (repository.isUserSignedIn()) {
      repository.getPurchase(
          purchaseId,
          new RepositoryCallback<Purchase>() {
            @Override
            public void onSuccess(Purchase purchaseResponse) {
              View view = weakView.get();

              if (view != null) {
                view.showPurchase(purchaseResponse);
              }
            }

            @Override
            public void onFailure(RepositoryErrorType type, String msg) {
              View view = weakView.get();

              if (view != null) {
                // SIGN_IN_REQUIRED can arrive here even though the local sign-in check passed; it
                // comes from the repository's response and gets its own view.
                if (type == RepositoryErrorType.NETWORK) {
                  view.showPurchaseNetworkErrorView();
                } else if (type == RepositoryErrorType.SIGN_IN_REQUIRED) {
                  view.showSignInRequiredView();
                } else {
                  view.showPurchaseErrorView();
                }
              }
            }
          });
    } else {
      view.showSignInView();
    }
  }
}
