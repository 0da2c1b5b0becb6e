/*
 * Loads a product comparison through the repository and pushes loading, result or error states to
 * a view. The view is held only weakly, so every step re-reads it and silently skips updates once
 * it has been collected. `loadComparison` shows the loading state before starting the request;
 * success or failure then replaces it.
 */
package com.pellenia.pellenia.comparator.comparison;

import com.pellenia.pellenia.comparator.comparison.network.model.ProductsComparisonResult;
import com.pellenia.pellenia.comparator.comparison.repositories.ProductsComparatorRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProductsComparatorPresenter {

    /**
     * A weak reference lets the view be garbage-collected while a request is still pending.
     */
    private final WeakReference<ProductsComparatorView> weakView;

    private final ProductsComparatorRepository repository;

    public ProductsComparatorPresenter(ProductsComparatorView view, ProductsComparatorRepository repository) {
        weakView = new WeakReference<>(view);
        this.repository = repository;
    }

    public void loadComparison(List<String> productIds) {
        final ProductsComparatorView view = weakView.get();
        if ((view != null)) {
            view.showComparatorLoadingView();
        }

        repository.getProductsComparison(productIds,
                new RepositoryCallback<ProductsComparisonResult>() {
                    @Override
                    public void onSuccess(ProductsComparisonResult result) {
                        // The view is looked up again here rather than captured, since it may have
                        // been released while the request was running.
                        final ProductsComparatorView view = weakView.get();
                        if (view != null) {
                            view.showComparison(result);
                        }
                    }

                    @Override
                    public void onFailure(RepositoryErrorType errorType, String errorResponse) {
                        showNotificationsError(errorType);
                    }
                });
    }

    private void showNotificationsError(RepositoryErrorType errorType) {
        final ProductsComparatorView view = weakView.get();
        if (view != null) {
            // Only `NETWORK` errors get the dedicated network view; every other error type falls
            // back to the generic error view.
            if (errorType == RepositoryErrorType.NETWORK) {
                view.showComparatorNetworkErrorView();
            } else {
                view.showComparatorErrorView();
            }
        }

    }

    public interface ProductsComparatorView {
        void showComparatorLoadingView();

        void showComparison(ProductsComparisonResult result);

        void showComparatorErrorView();

        void showComparatorNetworkErrorView();
    }
}
