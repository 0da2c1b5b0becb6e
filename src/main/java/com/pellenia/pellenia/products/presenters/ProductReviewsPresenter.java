package com.pellenia.pellenia.products.presenters;

import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

/**
 * Handles the presentation logic of the {@link ProductReviewsView}.
 */
public class ProductReviewsPresenter {

    private final static String LOG_TAG = ProductReviewsPresenter.class.getSimpleName();
    private final WeakReference<ProductReviewsView> weakView;
    private final ProductsRepository repository;

    /**
     * Constructor.
     *
     * @param view       The view that interacts with the user.
     * @param repository The repository for reviews.
     */
    public ProductReviewsPresenter(ProductReviewsView view, ProductsRepository repository) {
        weakView = new WeakReference<>(view);
        this.repository = repository;
    }

    /**
     * Interface for communicating with view that interacts with the user.
     */
    public interface ProductReviewsView {
        void hideLoading();

        void updateReviews(Reviews reviews);
    }

    /**
     * Loads the reviews for the corresponding productId.
     *
     * @param productId The corresponding product id.
     */
    public void loadReviews(String productId) {
        // Only a failed request calls hideLoading here. On success the reviews are just passed to
        // the view, and nothing happens either way once the view has been collected.
        repository.getProductReviews(productId, new RepositoryCallback<Reviews>() {
            @Override
            public void onSuccess(Reviews reviews) {
                ProductReviewsView view = weakView.get();
                if (view != null) {
                    view.updateReviews(reviews);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String error) {
                ProductReviewsView view = weakView.get();
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }
}
