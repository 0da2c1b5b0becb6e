/*
 * Loads a wishlist narrowed to the given SKUs, with expired entries ordered last by the
 * repository, and drives a passive view through loading, content, empty and error states. The view
 * is held only weakly, so every step re-fetches it and silently skips UI updates once it is gone,
 * since the repository callback may arrive after the screen is destroyed.
 */
package com.pellenia.pellenia.wishlist.presenters;

import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import java.lang.ref.WeakReference;
import java.util.List;

public class DiscountAlertPresenter {
    private final WeakReference<WishlistView> view;
    private final WishlistRepository repository;

    public DiscountAlertPresenter(WishlistView view, WishlistRepository repository) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
    }

    public void loadWishlist(List<String> skusFilter) {
        WishlistView view = this.view.get();
        if (view != null) {
            view.showWishlistLoading();
        }
        // Loading is requested before the call, so if the callback reports an error type outside
        // the switch below, the view is left showing loading.
        repository.getWishlistFilteredAndSortedByExpiredLast(skusFilter, new RepositoryCallback<ItemsContainer<WishlistItem>>() {
            @Override
            public void onSuccess(ItemsContainer<WishlistItem> result) {
                WishlistView view = DiscountAlertPresenter.this.view.get();
                if (view != null) {
                    // A successful response with no items routes to the empty state instead of
                    // rendering an empty list.
                    if (CollectionUtils.isNotEmpty(result.getItems())) {
                        view.showWishlist(result);
                    } else {
                        view.showWishlistEmpty();
                    }
                }
            }

            @Override
            public void onFailure(RepositoryErrorType error, String errorDescription) {
                WishlistView view = DiscountAlertPresenter.this.view.get();
                if (view != null) {
                    // Each repository error maps to its own view message; errorDescription is not
                    // passed on to the view.
                    switch (error) {
                        case SIGN_IN_REQUIRED:
                            view.showSignInRequiredError();
                            break;
                        case NETWORK:
                            view.showWishlistNetworkError();
                            break;
                        case UNKNOWN:
                            view.showWishlistError();
                            break;
                    }
                }
            }
        });
    }

    public interface WishlistView {

        void showWishlist(ItemsContainer<WishlistItem> wishlist);
        void showWishlistLoading();
        void showWishlistEmpty();

        void showWishlistNetworkError();
        void showSignInRequiredError();
        void showWishlistError();
    }
}
