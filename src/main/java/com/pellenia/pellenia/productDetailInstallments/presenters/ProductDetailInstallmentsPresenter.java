/*
 * Drives the installments screen: it tells the view to show loading, asks the repository for a
 * product's installments and, when the callback returns, shows either the container or an error.
 * The view is held only through a weak reference, so each callback looks it up again and skips UI
 * work if it has been collected.
 */
package com.pellenia.pellenia.productDetailInstallments.presenters;

import com.pellenia.pellenia.productDetailInstallments.network.models.InstallmentsContainer;
import com.pellenia.pellenia.productDetailInstallments.repositories.ProductDetailInstallmentsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class ProductDetailInstallmentsPresenter {

    private static final String LOG_TAG = ProductDetailInstallmentsPresenter.class.getSimpleName();
    
    public interface InstallmentsView {
        void showLoading();
        void showInstallments(InstallmentsContainer container);
        void showNetworkError();
        void showError();
    }

    /**
     * Weak so a pending request does not keep the view alive; get() may return null at any time.
     */
    private final WeakReference<InstallmentsView> view;
    private final ProductDetailInstallmentsRepository repository;

    public ProductDetailInstallmentsPresenter(
            InstallmentsView view,
            ProductDetailInstallmentsRepository repository) {

        this.view = new WeakReference<>(view);
        this.repository = repository;
    }

    public void loadProductDetailInstallments(String productId) {
        InstallmentsView installmentsView = view.get();
        if (installmentsView != null) {
            installmentsView.showLoading();
        }

        repository.getProductDetailInstallments(productId, new RepositoryCallback<InstallmentsContainer>() {
            @Override
            public void onSuccess(InstallmentsContainer data) {
                InstallmentsView view = ProductDetailInstallmentsPresenter.this.view.get();
                if (view != null) {
                    // data is passed on without a null check, so the view receives whatever the
                    // repository delivered.
                    view.showInstallments(data);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                InstallmentsView view = ProductDetailInstallmentsPresenter.this.view.get();
                if (view != null) {
                    // Only NETWORK maps to the network error screen; every other error type falls
                    // through to the generic error.
                    if (errorType == RepositoryErrorType.NETWORK) {
                        view.showNetworkError();
                    } else {
                        view.showError();
                    }
                }
            }

        });
    }
}
