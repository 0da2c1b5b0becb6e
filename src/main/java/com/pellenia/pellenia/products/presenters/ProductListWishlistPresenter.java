/*
 * Adds product-list items to the wishlist and removes them, reporting each outcome to a weakly
 * held view. Adding checks sign-in first; both operations then call the wishlist repository with
 * the item's xid. Each callback sets the item's wished flag to match the result before notifying
 * the view. A successful add also posts a wished event to the app rater. Items with an empty xid
 * are skipped without any callback.
 */
package com.pellenia.pellenia.products.presenters;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.appRater.WishedEvent;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.products.network.models.ProductListItem;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.wishlist.network.models.AddToWishlistResponse;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import java.lang.ref.WeakReference;

/**
 * Encapsulates business logic related to wishlist in product lists.
 */
public class ProductListWishlistPresenter {

    /**
     * A weak reference, so this presenter does not keep the view from being collected; every
     * callback re-reads it and skips the view update when it is gone.
     */
    private final WeakReference<View> view;
    private final WishlistRepository wishlistRepository;
    private final MyAccountRepository myAccountRepository;
    private final AppRater appRater;

    /**
     * Constructor.
     *
     * @param view               The view that interacts with the user.
     * @param wishlistRepository The repository for wishlist.
     */
    public ProductListWishlistPresenter(View view,
                                        WishlistRepository wishlistRepository,
                                        MyAccountRepository myAccountRepository,
                                        AppRater appRater) {
        this.view = new WeakReference<>(view);
        this.wishlistRepository = wishlistRepository;
        this.myAccountRepository = myAccountRepository;
        this.appRater = appRater;
    }

    /**
     * Interface for communicating with view that interacts with the user.
     */
    public interface View {
        void showAddToWishlistErrorSignInRequired(ProductListItem product);

        void showAddToWishlistSuccess(ProductListItem product, AddToWishlistResponse addToWishlistResponse);

        void showAddToWishlistError(ProductListItem product);

        void showRemoveFromWishlistSuccess(ProductListItem product);

        void showRemoveFromWishlistError(ProductListItem product);
    }

    public void addToWishlist(ProductListItem product) {
        // A signed-out user only gets the sign-in-required view call: no repository request is
        // made and the item's wished flag is left as it was.
        if (!myAccountRepository.isUserSignedIn()) {
            View view = this.view.get();
            if (view != null) {
                view.showAddToWishlistErrorSignInRequired(product);
            }
        } else {
            doAddToWishlist(product);
        }
    }

    private void doAddToWishlist(final ProductListItem product) {
        // With an empty xid nothing is sent and the view receives no feedback at all.
        if (StringUtils.isNotEmpty(product.getXid())) {
            wishlistRepository.addToWishlist(product.getXid(), new RepositoryCallback<AddToWishlistResponse>() {
                @Override
                public void onSuccess(AddToWishlistResponse object) {
                    // The flag is set before the view is told, so the view sees the item already
                    // marked as wished.
                    product.setWished(true);
                    View view = ProductListWishlistPresenter.this.view.get();
                    if (view != null) {
                        view.showAddToWishlistSuccess(product, object);
                    }

                    // Lets the app rater count the wished product
                    appRater.postEvent(new WishedEvent());
                }

                @Override
                public void onFailure(RepositoryErrorType type, String error) {
                    // Forces the flag back to not wished, because the add did not take effect on
                    // the server.
                    product.setWished(false);
                    View view = ProductListWishlistPresenter.this.view.get();
                    if (view != null) {
                        view.showAddToWishlistError(product);
                    }
                }
            });
        }
    }

    public void removeFromWishlist(final ProductListItem product) {
        // Unlike adding, removal does not check sign-in here; an empty xid again means no request
        // and no view callback.
        if (StringUtils.isNotEmpty(product.getXid())) {
            wishlistRepository.removeFromWishlist(product.getXid(), new RepositoryCallback<Void>() {
                @Override
                public void onSuccess(Void object) {
                    // The flag is cleared only after the server confirms the removal.
                    product.setWished(false);
                    View view = ProductListWishlistPresenter.this.view.get();
                    if (view != null) {
                        view.showRemoveFromWishlistSuccess(product);
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType type, String error) {
                    // On failure the item is marked wished again, since it is still on the
                    // wishlist.
                    product.setWished(true);
                    View view = ProductListWishlistPresenter.this.view.get();
                    if (view != null) {
                        view.showRemoveFromWishlistError(product);
                    }
                }
            });
        }
    }
}
