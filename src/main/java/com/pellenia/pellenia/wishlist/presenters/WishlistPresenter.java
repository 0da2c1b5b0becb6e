/*
 * Drives the main wishlist screen: loads the full wishlist into a weakly held view and runs a
 * removal flow with undo. Removal is split into steps: startRemoveFromWishlist only hides the item
 * and offers undo in the view, undoRemoveFromWishlist only restores it in the view, and the
 * repository is called only from finishRemoveFromWishlist. Each callback re-reads the weak
 * reference, so updates after the view is collected are dropped.
 */
package com.pellenia.pellenia.wishlist.presenters;

import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import java.lang.ref.WeakReference;

public class WishlistPresenter {
    private final WeakReference<WishlistView> view;
    private final WishlistRepository repository;

    public WishlistPresenter(WishlistView view, WishlistRepository repository) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
    }

    public void loadWishlist() {
        WishlistView view = this.view.get();
        if (view != null) {
            view.showWishlistLoading();
        }
        // Same state mapping as the discount alert screen but over the unfiltered wishlist: items
        // show the list, no items show the empty state, and each listed error type has its own
        // message.
        repository.getWishlist(new RepositoryCallback<ItemsContainer<WishlistItem>>() {
            @Override
            public void onSuccess(ItemsContainer<WishlistItem> result) {
                WishlistView view = WishlistPresenter.this.view.get();
                if (view != null) {
                    if (CollectionUtils.isNotEmpty(result.getItems())) {
                        view.showWishlist(result);
                    } else {
                        view.showWishlistEmpty();
                    }
                }
            }

            @Override
            public void onFailure(RepositoryErrorType error, String errorDescription) {
                WishlistView view = WishlistPresenter.this.view.get();
                if (view != null) {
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

    public void startRemoveFromWishlist(WishlistItem item, int position) {
        WishlistView view = this.view.get();
        if (view != null) {
            // The item leaves the view before undo is offered; nothing is sent to the repository
            // here, so no server state changes yet.
            view.removeFromWishlist(item);
            view.showUndoRemoveFromWishlist(item, position);
        }
    }

    public void undoRemoveFromWishlist(WishlistItem product) {
        WishlistView view = this.view.get();
        if (view != null) {
            view.undoRemoveFromWishlist(product);
        }
    }

    public void finishRemoveFromWishlist(final WishlistItem product, final int position) {
        // Items without an xid are never sent to the repository, and no error is shown for them,
        // so nothing further happens.
        if (product.getXid() != null) {
            repository.removeFromWishlist(product.getXid(), new RepositoryCallback<Void>() {
                @Override
                public void onSuccess(Void result) {}

                @Override
                public void onFailure(RepositoryErrorType error, String errorDescription) {
                    WishlistView view = WishlistPresenter.this.view.get();
                    if (view != null) {
                        view.showRemoveFromWishlistError(product, position);
                    }
                }
            });
        }
    }

    public interface WishlistView {

        void showWishlist(ItemsContainer<WishlistItem> wishlist);
        void showWishlistLoading();
        void showWishlistEmpty();

        void showWishlistNetworkError();
        void showSignInRequiredError();
        void showWishlistError();

        void removeFromWishlist(WishlistItem product);
        void undoRemoveFromWishlist(WishlistItem product);
        void showUndoRemoveFromWishlist(WishlistItem product, int position);
        void showRemoveFromWishlistError(WishlistItem product, int position);
    }
}
